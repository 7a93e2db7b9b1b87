/*
 * Holds one reassignable static string, the two-letter country code "UZ".
 */
package common.keys;

public class PlaceholderKeys {
    public static String countryUz="UZ";
}
