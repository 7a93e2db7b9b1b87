package enums;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;

import java.io.Serializable;

/**
 * Read-only list of enum constants backed by the array of enum values.
 * Membership and index lookups use the constant's ordinal.
 */
final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
    private final Enum[] entries;

    /**
     * The array is stored as given, not copied, so later changes to it show through this list.
     */
    public EnumEntriesList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public int getSize() {
        return entries.length;
    }

    @Override
    public final boolean contains(Object o) {
        // Anything that is not an enum constant is reported absent instead of throwing.
        if (!(o instanceof Enum)) {
            return false;
        }
        return containsEntry((Enum) o);
    }

    public boolean containsEntry(Enum entry) {
        // Comparing by identity means a constant of another enum type with the same ordinal never
        // matches.
        return ArraysKt.getOrNull(entries, entry.ordinal()) == entry;
    }

    @Override
    public Enum get(int index) {
        java.util.Objects.checkIndex(index, entries.length);
        return entries[index];
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Enum)) {
            return -1;
        }
        return indexOfEntry((Enum) o);
    }

    public int indexOfEntry(Enum entry) {
        int ordinal = entry.ordinal();
        // The ordinal is the index only when that slot holds this exact constant; otherwise the
        // result is -1.
        if (ArraysKt.getOrNull(entries, ordinal) == entry) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof Enum)) {
            return -1;
        }
        return lastIndexOfEntry((Enum) o);
    }

    // enum constants are unique, so the last index equals the first one
    public int lastIndexOfEntry(Enum entry) {
        return indexOf(entry);
    }
}
