package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.Objects;

/**
 * Links one owner to one SavedStateRegistry and restores and saves that registry under a single
 * bundle key.
 */
public final class b_2 {

    public final SavedStateRegistryOwner a;
    public final SavedStateRegistry b;

    /**
     * Restores the registry from the saved bundle. Allowed only once, while the owner is still
     * initializing.
     *
     * @param savedState the Bundle to read the registry state from, may be null
     */
    public final void a(Bundle savedState) {
        Lifecycle lifecycle = a.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only "
                    + "during owner's initialization stage");
        }

        lifecycle.addObserver(new Recreator(a));
        SavedStateRegistry registry = b;
        if (registry.isRestored()) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        registry.performAttach$savedstate_release(lifecycle);
        // A null bundle, as on first creation, leaves nothing restored and skips the read.
        registry.performRestore$savedstate_release(savedState);
    }

    /**
     * Saves state: the restored bundle and the bundle of every registered provider are stored
     * under one key.
     *
     * @param outBundle the Bundle to store the registry keys and values
     */
    public final void b(Bundle outBundle) {
        SavedStateRegistry registry = b;
        Objects.requireNonNull(registry);
        // Restored entries go in first, so a provider under the same key overwrites its restored
        // value.
        registry.performSave(outBundle);
    }

    public b_2(SavedStateRegistryOwner owner) {
        a = owner;
        b = new SavedStateRegistry();
    }
}
