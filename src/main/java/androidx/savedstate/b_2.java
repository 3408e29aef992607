package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.g_2;
import androidx.lifecycle.m_2;

import iteration.SafeMap;

import java.util.Map;
import java.util.Objects;

/**
 * Saves and restores the owner's registry state under one fixed bundle key.
 */
public final class b_2 {

    public final a_2 b;
    public final c_2 a;

    public b_2(c_2 owner) {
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
        SafeMap.EntryIterator it = registry.a.entryIterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            components.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        out.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    public final void a(Bundle savedState) {

        g_2 ownerLifecycle = this.a.a();
        m_2 lifecycle = (m_2) ownerLifecycle;
        g_2.c_2 currentState = lifecycle.b;

        // Restoring is allowed only while the owner lifecycle is still INITIALIZED, and Recreator
        // is registered before any state is applied.
        if (currentState != g_2.c_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        ownerLifecycle.a(new Recreator(this.a));

        a_2 registry = this.b;
        // registry.c marks the registry as restored, so a second call throws. A null savedState
        // still sets the flag and leaves registry.b as it was.
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }

        ownerLifecycle.a(new SavedStateRegistry$1(registry));
        registry.c = true;
    }
}
