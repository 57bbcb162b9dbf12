/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package extras;

public abstract class ExtrasIds {

    public static final int resourceId = 2131296739;

}
