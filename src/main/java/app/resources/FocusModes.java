/*
 * Keeps one non-final public static string, autoFocusMode, reassignable by any code.
 */
package app.resources;

public class FocusModes {
    public static String autoFocusMode="auto";
}
