/*
 * Null-tolerant list lookups and a pairwise combine over two string arrays; getOrNull and
 * getArrayOrNull are both built on getOrMapped.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CollectionUtils {
    public interface Mapper {
        Object map(Object obj);
    }

    public interface Zipper {
        Object zip(String str, String str2);
    }

    public static Object getOrNull(List list, int pos) {
        return getOrMapped(list, pos, o -> o);
    }

    public static Object getOrMapped(List list, int pos, Mapper mapper) {
        // Only the upper bound is checked. A position at or past the end yields null without
        // calling the mapper, while a negative position reaches list.get and throws.
        if (pos < list.size()) {
            return mapper.map(list.get(pos));
        }
        return null;
    }

    public static Object getArrayOrNull(Object[] list, int pos) {
        return getOrNull(Arrays.asList(list), pos);
    }

    /**
     * The loop follows list1's length, and a null or shorter list2 supplies null for missing
     * entries. For ["a","b"] and ["x"], zip gets ("a","x") then ("b",null), and any null results
     * are dropped.
     */
    public static ArrayList zipNotNull(String[] list1, String[] list2, Zipper zipper) {
        int size = list1 == null ? 0 : list1.length;
        ArrayList result = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            Object zipped = zipper.zip(list1[i], list2 == null ? null : (String) getArrayOrNull(list2, i));
            if (zipped != null) {
                result.add(zipped);
            }
        }
        return result;
    }
}
