/*
 * Keeps two non-final public static strings, a size separator and a placeholder.
 */
package P.PRcO;

public class SizeAndPlaceholderStrings {
    public static String sizeSeparator="x";
    public static String appVersionPlaceholder="{app_version}";
}
