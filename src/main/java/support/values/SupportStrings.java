/*
 * Holds one two-letter country code string as a public constant.
 */
package support.values;

public class SupportStrings {
    public static String countryTk="TK";
}
