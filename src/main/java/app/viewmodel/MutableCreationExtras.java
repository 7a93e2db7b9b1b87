package app.viewmodel;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.strings.StringConstants;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras() {
        this(CreationExtras.Empty.INSTANCE);
    }

    /**
     * Copies the entries once. Later puts on either object do not show in the other, but the value
     * objects themselves are shared.
     */
    public MutableCreationExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, StringConstants.initialExtrasKey);
        getExtras().putAll(initialExtras.getExtras());
    }

    // Bit 0 of the mask set means the extras argument was left out and defaults to Empty
    public MutableCreationExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CreationExtras.Empty.INSTANCE : initialExtras);
    }

    /**
     * Same one-time copy as the CreationExtras constructor; the map argument is not kept.
     */
    public MutableCreationExtras(Map<Key, Object> initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        getExtras().putAll(initialExtras);
    }

    /**
     * Sets the value stored under the given key.
     *
     * @param key   key to be added
     * @param value value. Can be null
     */
    public final void set(Key key, Object value) {
        // A null value is stored as a real entry, yet get returns null for it just as for a
        // missing key. getExtras().containsKey tells the two apart.
        Intrinsics.checkNotNullParameter(key, "key");
        getExtras().put(key, value);
    }

    /**
     * Returns the value associated with the given key or null.
     *
     * @param key the key whose associated value is to be returned
     * @return the value to which the specified key is mapped or {@code null} if this map
     * contains no mapping for the key
     */
    @Override
    public Object get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getExtras().get(key);
    }
}
