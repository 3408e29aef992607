/*
 * Saves and restores the bundles of a StateRegistry's providers for one owner. performSave writes,
 * under one fixed key, a bundle made of the restored state overlaid with each provider's current
 * saveState result. performRestore must run while the owner's lifecycle is still INITIALIZED. It
 * reads that key back into registry.restoredState and adds observers to the lifecycle.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.Iterator;
import java.util.Map;

public final class StateRegistryController {

    public final StateRegistry registry;
    public final SavedStateRegistryOwner owner;

    public StateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.registry = new StateRegistry();
    }

    /**
     * A provider whose key also appears in the restored state replaces that entry, because its
     * putBundle runs after putAll. Restored keys with no provider are carried over unchanged, so
     * state not yet claimed after restore survives the next save.
     */
    public final void performSave(Bundle out) {
        Bundle components = new Bundle();
        if (registry.restoredState != null) {
            components.putAll(registry.restoredState);
        }
        // iteratorWithAdditions also visits providers that are registered while this loop runs.
        Iterator<Map.Entry<String, StateRegistry.SavedStateProvider>> it = registry.components.iteratorWithAdditions();
        while (it.hasNext()) {
            Map.Entry<String, StateRegistry.SavedStateProvider> entry = it.next();
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        out.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    public final void performRestore(Bundle savedState) {

        Lifecycle ownerLifecycle = this.owner.getLifecycle();
        Lifecycle.State currentState = ownerLifecycle.getCurrentState();

        if (currentState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        ownerLifecycle.addObserver(new Recreator(this.owner));

        // registry.restored marks the registry as restored, so a second call throws. A null
        // savedState still sets the flag and leaves registry.restoredState as it was.
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }

        ownerLifecycle.addObserver(new StateRegistryObserver(registry));
        registry.restored = true;
    }
}
