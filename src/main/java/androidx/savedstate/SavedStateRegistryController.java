/*
 * Ties one owner's lifecycle to one SavedStateRegistry created in the constructor. performRestore
 * must run while the owner is still INITIALIZED. It registers a Recreator and the registry's own
 * observer, then marks the registry so the method cannot run twice. performSave later writes one
 * combined bundle under the same key that performRestore reads, so saving and restoring must agree
 * on that string.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Links one owner to one SavedStateRegistry and restores and saves that registry under a single
 * bundle key.
 */
public final class SavedStateRegistryController {

    /**
     * Supplies the lifecycle that performRestore checks and observes, and is passed on to the
     * Recreator observer.
     */
    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;

    /**
     * Restores the registry from the saved bundle. Allowed only once, while the owner is still
     * initializing.
     *
     * @param savedState the Bundle to read the registry state from, may be null
     */
    public final void performRestore(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        // The state is checked first, so a call made after the lifecycle has moved past
        // INITIALIZED fails before any observer is added.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only "
                    + "during owner's initialization stage");
        }

        lifecycle.addObserver(new Recreator(owner));
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle, as on first creation, leaves nothing restored and skips the read.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        // The registry's observer is added only after the bundle has been read.
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        // Set last, so any later call fails at the restore check above.
        registry.c = true;
    }

    /**
     * Saves state: the restored bundle and the bundle of every registered provider are stored
     * under one key.
     *
     * @param outBundle the Bundle to store the registry keys and values
     */
    public final void performSave(Bundle outBundle) {
        // Unlike restoring, saving does not check the lifecycle state, and it may run any number
        // of times.
        Objects.requireNonNull(registry);
        Bundle components = new Bundle();
        Bundle restoredState = registry.b;
        // Restored entries go in first, so a provider under the same key overwrites its restored
        // value.
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        // Each provider's saveState() runs now, at save time, so the stored bundle holds what
        // every provider returns at this moment; keys are cast to String.
        Iterator iterator = registry.a.b();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(),
                    ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // This key must match the one performRestore() reads, or the next restore finds nothing.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        registry = new SavedStateRegistry();
    }
}
