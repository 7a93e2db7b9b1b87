/*
 * Returns the value unless it is null, else the fallback, typed only as Object.
 */
package app.util;

public abstract class ObjectDefaults {
    public static Object defaultIfNull(Object value, Object defaultValue) {
        return value != null ? value : defaultValue;
    }
}
