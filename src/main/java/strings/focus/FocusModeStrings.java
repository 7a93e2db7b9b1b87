/*
 * Holds the camera focus-mode name auto, used as a fallback.
 */
package strings.focus;

public class FocusModeStrings {
    public static String fallbackFocusMode="auto";
}
