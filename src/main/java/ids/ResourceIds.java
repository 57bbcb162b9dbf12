/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package ids;

public abstract class ResourceIds {

    public static final int resourceId = 2131296736;

}
