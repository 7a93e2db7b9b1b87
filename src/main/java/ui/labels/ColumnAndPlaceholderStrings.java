/*
 * Holds a marked-for-delete SQL selection, the format column name, the text null and a {FORMAT}
 * placeholder.
 */
package ui.labels;

public class ColumnAndPlaceholderStrings {
    public static String markedForDeleteClause="marked_for_delete = ?";
    public static String formatColumn="format";
    public static String nullText="null";
    public static String formatPlaceholder="{FORMAT}";
}
