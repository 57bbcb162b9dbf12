/*
 * Checks that wrapWithStyle wraps the context in the layout's themeOverlay style and applies the
 * layout's theme over it, with android:theme taking precedence over ThemeAttrs.theme. It also
 * checks that no wrapper is made when none is needed.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import attrs.ThemeAttrs;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {
    private static final String DARK = "@android:style/ThemeOverlay.Material.Dark";
    private static final String LIGHT = "@android:style/ThemeOverlay.Material.Light";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Tells the two overlays apart by the red channel of colorBackground, which is high under
     * Material Light and low under Material Dark.
     */
    private static boolean light(Context context) {
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        return Color.red(background.data) > 128;
    }

    @Test
    public void overlayWrapsTheContextOnceWithTheLayoutsThemeOverIt() {
        Context wrapped = ThemeUtils.wrapWithStyle(context, Robolectric.buildAttributeSet()
                .addAttribute(ThemeAttrs.themeOverlay, DARK)
                .addAttribute(android.R.attr.theme, LIGHT)
                .addAttribute(ThemeAttrs.theme, DARK).build(), 0, 0);
        // The wrapper's own style is the dark overlay, yet the result is light, so android:theme
        // LIGHT was applied over it and beat ThemeAttrs.theme DARK.
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        assertTrue(light(wrapped));
        // With no android:theme given, ThemeAttrs.theme is the one applied.
        assertTrue(light(ThemeUtils.wrapWithStyle(context, Robolectric.buildAttributeSet()
                .addAttribute(ThemeAttrs.themeOverlay, DARK)
                .addAttribute(ThemeAttrs.theme, LIGHT).build(), 0, 0)));

        // A context that already carries this overlay comes back as it is rather than being
        // wrapped twice.
        assertSame(wrapped, ThemeUtils.wrapWithStyle(wrapped, Robolectric.buildAttributeSet()
                .addAttribute(ThemeAttrs.themeOverlay, DARK).build(), 0, 0));
        // With neither overlay nor theme attributes, the original context comes back.
        assertSame(context, ThemeUtils.wrapWithStyle(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
