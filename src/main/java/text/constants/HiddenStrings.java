/*
 * Holds the app-store web address of the developer's page as a string.
 */
package text.constants;

public class HiddenStrings {
    public static String developerPageUrl="https://play.google.com/store/apps/developer?id=Galtarel";
}
