/*
 * Holds one reassignable static string, the two-letter country code "SK".
 */
package base.values;

public class BaseStrings {
    public static String countrySk="SK";
}
