/*
 * Keeps one non-final public static string, ERROR_TAG, reassignable by any code.
 */
package app.text.shared;

public class SharedStrings {
    public static String ERROR_TAG="Vision";
}
