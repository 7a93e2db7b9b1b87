/*
 * Keeps one non-final public static string, a "body=" prefix for a value.
 */
package app.loading.texts;

public class StringConstants {
    public static String bodyPrefix="body=";
}
