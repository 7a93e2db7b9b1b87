/*
 * Keeps one non-final public static string, a prefix ending in a space.
 */
package app.actions.strings;

public class ColumnNames {
    public static String phase2MessagePrefix="Unknown phase 2 method: ";
}
