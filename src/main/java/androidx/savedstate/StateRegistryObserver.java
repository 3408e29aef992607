package androidx.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The observer a registry adds to its owner's lifecycle when it is restored.
 */
public final class StateRegistryObserver implements LifecycleEventObserver {

    public StateRegistryObserver(StateRegistry registry) {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
