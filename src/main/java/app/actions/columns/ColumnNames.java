/*
 * Keeps two non-final public static strings, NOTE and countryYt, both reassignable.
 */
package app.actions.columns;

public class ColumnNames {
    public static String NOTE="notes";
    public static String countryYt="YT";
}
