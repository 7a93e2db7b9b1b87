package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CreationExtras {

    /**
     * Marker type for the keys of the extras map.
     */
    public interface Key {}

    /**
     * Insertion-ordered, so toString lists entries in the order they were added.
     */
    private final Map<Key, Object> extras = new LinkedHashMap<>();

    public final Map<Key, Object> getExtras() {
        return extras;
    }

    /**
     * Looks up a value in the extras.
     *
     * @return returns the value associated with the given key or {@code null}
     */
    public abstract Object get(Key key);

    /**
     * A single shared instance whose get ignores the map and always returns null.
     */
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {}

        @Override
        public Object get(Key key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }

    /**
     * Equality compares only the maps, not the subclass. Empty equals any MutableCreationExtras
     * with no entries, and hashCode agrees with this.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CreationExtras && Intrinsics.areEqual(extras, ((CreationExtras) other).extras);
    }

    @Override
    public int hashCode() {
        return extras.hashCode();
    }

    @Override
    public String toString() {
        return "CreationExtras(extras=" + extras + ")";
    }

    public static final Companion COMPANION = new Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
