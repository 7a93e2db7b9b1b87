/*
 * Holds one two-letter country code string as a public constant.
 */
package text.values;

public class TextValues {
    public static String countryIn="IN";
}
