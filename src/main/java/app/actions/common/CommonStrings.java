/*
 * Keeps one non-final public static string, INFO_TAG, reassignable by any code.
 */
package app.actions.common;

public class CommonStrings {
    public static String INFO_TAG="Vision";
}
