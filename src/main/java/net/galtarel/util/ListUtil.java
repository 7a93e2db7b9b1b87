package net.galtarel.util;

import java.util.Collections;
import java.util.List;

import app.util.ObjectDefaults;

public abstract class ListUtil {
    /**
     * The list itself, or an empty list for null.
     */
    public static <T> List<T> orEmpty(List<T> list) {
        return (List<T>) ObjectDefaults.defaultIfNull(list, Collections.emptyList());
    }
}
