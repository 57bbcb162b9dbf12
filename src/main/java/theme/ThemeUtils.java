/*
 * Reads a theme overlay for a view from its layout attributes or default style and, when one is
 * set, wraps the context in a ContextThemeWrapper with it. The layout's android:theme, or failing
 * that the ThemeAttrs.theme value, is then applied on top.
 */
package theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import attrs.ThemeAttrs;

public abstract class ThemeUtils {

    private static final int[] themeAttrs = { android.R.attr.theme, ThemeAttrs.theme };

    private static final int[] styleAttrs = { ThemeAttrs.themeOverlay };

    /**
     * android:theme wins; the second attribute is used only when the first is unset, and 0 means
     * neither is set.
     */
    private static int resolveThemeResId(Context context, AttributeSet attrs) {
        var layoutAttrs = context.obtainStyledAttributes(attrs, themeAttrs);
        var themeResId = layoutAttrs.getResourceId(0, 0);
        var itemThemeResId = layoutAttrs.getResourceId(1, 0);
        // recycle hands the TypedArray back to the framework, so it must come after the last read.
        layoutAttrs.recycle();
        return themeResId == 0 ? itemThemeResId : themeResId;
    }

    private static int readStyleResId(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        var layoutAttrs =
                context.obtainStyledAttributes(
                        attrs,
                        styleAttrs,
                        defStyleAttr,
                        defStyleRes
                );
        var styleResId = layoutAttrs.getResourceId(0, 0);
        layoutAttrs.recycle();
        return styleResId;
    }

    // Wraps the context in the overlay style unless it already carries that style.
    public static Context wrapWithStyle(Context context, AttributeSet attrs,
                                        int defStyleAttr, int defStyleRes) {
        var styleResId = readStyleResId(context, attrs, defStyleAttr, defStyleRes);
        var shouldWrap = !(context instanceof ContextThemeWrapper)
                || ((ContextThemeWrapper) context).getThemeResId() != styleResId;
        // A style id of 0 means no overlay is configured, so the original context is returned
        // unchanged.
        if (styleResId != 0 && shouldWrap) {
            var wrappedContext = new ContextThemeWrapper(context, styleResId);
            var themeResId = resolveThemeResId(context, attrs);
            if (themeResId != 0) {
                // With force set to true, the layout's theme overrides values the overlay already
                // set.
                wrappedContext.getTheme().applyStyle(themeResId, true);
            }
            return wrappedContext;
        }
        return context;
    }
}
