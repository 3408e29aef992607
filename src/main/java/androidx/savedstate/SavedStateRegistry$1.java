package androidx.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The observer a registry adds to its owner's lifecycle when it is restored.
 */
public final class SavedStateRegistry$1 implements LifecycleEventObserver {

    public SavedStateRegistry$1(a_2 registry) {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
