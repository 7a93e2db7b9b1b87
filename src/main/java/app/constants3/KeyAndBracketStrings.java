/*
 * Keeps two non-final public static strings; closingBracketSuffix puts a space before the bracket.
 */
package app.constants3;

public class KeyAndBracketStrings {
    public static String dateKey="date";
    public static String closingBracketSuffix=" ]";
}
