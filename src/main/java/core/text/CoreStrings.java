/*
 * Holds one reassignable static string, the two-letter country code "ZA".
 */
package core.text;

public class CoreStrings {
    public static String countryZa="ZA";
}
