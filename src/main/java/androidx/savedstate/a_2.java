package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * The registry of saved-state providers of one owner, with the state it was restored from.
 */
public final class a_2 {

    public final SafeIterableMap<String, b_2> a = new SafeIterableMap<>();
    public Bundle b;
    public boolean c;

    /**
     * Supplies the bundle saved under its key.
     */
    public interface b_2 {
        Bundle a();
    }
}
