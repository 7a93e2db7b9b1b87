/*
 * Holds the display name of the Code 128 barcode format.
 */
package text.strings;

public class FormatStrings {
    public static String code128Name="Code 128";
}
