/*
 * Holds one public static string whose value is "notes".
 */
package history.strings;

public class HistoryStrings {
    public static String notesColumn="notes";
}
