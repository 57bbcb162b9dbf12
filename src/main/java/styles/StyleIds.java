package styles;

public abstract class StyleIds {

    /**
     * Compile-time constant, so Java inlines this value into every caller.
     */
    public static final int styleId = 2131820833;

}
