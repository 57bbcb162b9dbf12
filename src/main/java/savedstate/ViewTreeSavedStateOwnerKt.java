/*
 * Stores a SavedStateOwner as a tag on the given view, keyed by SavedStateIds.viewTreeOwnerTag; a
 * later call replaces it.
 */
package savedstate;

import android.view.View;

import s1.d_2;

public abstract class ViewTreeSavedStateOwnerKt {
    public static final void set(View view, SavedStateOwner savedStateOwner) {
        d_2.e(view, "<this>");
        view.setTag(SavedStateIds.viewTreeOwnerTag, savedStateOwner);
    }
}
