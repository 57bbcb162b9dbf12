/*
 * Ties a SavedStateOwner to a registry that the controller creates and owns, and drives it through
 * attach, restore and save. performAttach runs only while the owner's b() state is INITIALIZED,
 * adding a Recreator to it and handing it to the registry. performRestore attaches first if that
 * hasn't happened yet, then passes the bundle to the registry. performSave passes the outgoing
 * bundle to the registry's f().
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.f_2;
import androidx.savedstate.Recreator;

import s1.d_2;

public final class SavedStateController {
    public static final Factory Companion = new Factory(null);
    /**
     * Set once performAttach succeeds, so performRestore attaches at most once.
     */
    private boolean restored;
    private final SavedStateOwner owner;
    private final androidx.savedstate.a_2 savedStateRegistry;

    private SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
        this.savedStateRegistry = new androidx.savedstate.a_2();
    }

    /**
     * The second argument is ignored; create passes null.
     */
    public SavedStateController(SavedStateOwner savedStateOwner, s1.b_2 marker) {
        this(savedStateOwner);
    }

    public static final SavedStateController create(SavedStateOwner savedStateOwner) {
        return Companion.create(savedStateOwner);
    }

    public final androidx.savedstate.a_2 getSavedStateRegistry() {
        return this.savedStateRegistry;
    }

    public static final class Factory {
        public Factory(s1.b_2 marker) {
            this();
        }

        private Factory() {
        }

        public final SavedStateController create(SavedStateOwner savedStateOwner) {
            d_2.e(savedStateOwner, "owner");
            return new SavedStateController(savedStateOwner, null);
        }
    }

    public final void performAttach() {
        f_2 lifecycle = this.owner.c();
        boolean initialized = true;
        if (lifecycle.b() != f_2.b_2.INITIALIZED) {
            initialized = false;
        }
        if (initialized) {
            lifecycle.a(new Recreator(this.owner));
            this.savedStateRegistry.d(lifecycle);
            this.restored = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage".toString());
    }

    public final void performRestore(Bundle bundle) {
        if (!this.restored) {
            performAttach();
        }
        f_2 lifecycle = this.owner.c();
        // Restoring is refused once b() reports true against STARTED, and the exception names the
        // owner's state.
        if (!lifecycle.b().b(f_2.b_2.STARTED)) {
            this.savedStateRegistry.e(bundle);
            return;
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.b()).toString());
    }

    public final void performSave(Bundle bundle) {
        d_2.e(bundle, "outBundle");
        this.savedStateRegistry.f(bundle);
    }
}
