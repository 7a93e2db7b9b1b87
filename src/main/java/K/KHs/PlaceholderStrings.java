/*
 * Keeps one non-final public static string holding the "{code}" placeholder text.
 */
package K.KHs;

public class PlaceholderStrings {
    public static String codePlaceholder="{code}";
}
