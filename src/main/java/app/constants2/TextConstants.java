/*
 * Keeps one non-final public static string, separator, holding one space character.
 */
package app.constants2;

public class TextConstants {
    public static String separator=" ";
}
