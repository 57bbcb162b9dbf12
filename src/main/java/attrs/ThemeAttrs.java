/*
 * Exposes the theme and themeOverlay attribute ids from R as constants.
 */
package attrs;

import elbeto.coreen.app.cours.R;

public abstract class ThemeAttrs {

    /**
     * Attribute ids declared in res/values/attrs.xml.
     */
    public static final int theme = R.attr.theme;

    public static final int themeOverlay = R.attr.themeOverlay;

}
