/*
 * Holds the view tag key under which a SavedStateOwner is stored.
 */
package savedstate;

public abstract class SavedStateIds {
    public static final int viewTreeOwnerTag = 2131296738;
}
