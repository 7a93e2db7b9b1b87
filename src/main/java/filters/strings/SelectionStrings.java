/*
 * Holds one reassignable static column name string, "format".
 */
package filters.strings;

public class SelectionStrings {
    public static String formatColumn="format";
}
