package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Saves and restores the owner's registry state under one fixed bundle key.
 */
public final class b_2 {

    public final a_2 b;
    public final SavedStateRegistryOwner a;

    public b_2(SavedStateRegistryOwner owner) {
        this.a = owner;
        this.b = new a_2();
    }

    public final void b(Bundle out) {
        a_2 registry = this.b;
        Objects.requireNonNull(registry);
        Bundle components = new Bundle();
        // Restored state is copied first. An entry from the iterator with the same key then
        // replaces it in components.
        if (registry.b != null) {
            components.putAll(registry.b);
        }
        Iterator it = registry.a.iteratorWithAdditions();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            components.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        out.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    public final void a(Bundle savedState) {

        Lifecycle ownerLifecycle = this.a.getLifecycle();
        LifecycleRegistry lifecycle = (LifecycleRegistry) ownerLifecycle;
        Lifecycle.State currentState = lifecycle.getCurrentState();

        // Restoring is allowed only while the owner lifecycle is still INITIALIZED, and Recreator
        // is registered before any state is applied.
        if (currentState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        ownerLifecycle.addObserver(new Recreator(this.a));

        a_2 registry = this.b;
        // registry.c marks the registry as restored, so a second call throws. A null savedState
        // still sets the flag and leaves registry.b as it was.
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }

        ownerLifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.c = true;
    }
}
