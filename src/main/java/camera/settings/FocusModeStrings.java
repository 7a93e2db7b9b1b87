/*
 * Holds a single reassignable static string, the two-letter country code "GH".
 */
package camera.settings;

public class FocusModeStrings {
    public static String countryGh="GH";
}
