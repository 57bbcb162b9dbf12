/*
 * Owner type passed to SavedStateController; it must also supply its registry.
 */
package savedstate;

import androidx.lifecycle.k_2;

public interface SavedStateOwner extends k_2 {
    androidx.savedstate.a_2 getSavedStateRegistry();
}
