/*
 * Stand-in for androidx's appcompat ContextThemeWrapper (an AAR here): the platform's
 * ContextThemeWrapper, which also tells the style it was made with.
 */
package androidx.appcompat.view;

import android.content.Context;

/**
 * Subclasses the platform wrapper; androidx's extends ContextWrapper instead.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    private final int themeResId;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }
}
