package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * The registry of saved-state providers of one owner, with the state it was restored from.
 */
public final class StateRegistry {

    public final SafeIterableMap<String, SavedStateProvider> components = new SafeIterableMap<>();
    public Bundle restoredState;
    public boolean restored;

    /**
     * Supplies the bundle saved under its key.
     */
    public interface SavedStateProvider {
        Bundle saveState();
    }
}
