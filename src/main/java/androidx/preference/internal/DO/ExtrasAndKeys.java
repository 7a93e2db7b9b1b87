/*
 * Keeps five non-final public static strings, including two extra names and a scheme.
 */
package androidx.preference.internal.DO;

public class ExtrasAndKeys {
    public static String extraShowToast="extra.ShowToast";
    public static String httpScheme="http";
    public static String urlKey="url";
    public static String extraMetadata="extra.Metadata";
    public static String emptyString="";
}
