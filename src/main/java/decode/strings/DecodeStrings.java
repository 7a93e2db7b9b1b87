/*
 * Holds one reassignable static string, the extra key "SCAN_RESULT_FORMAT".
 */
package decode.strings;

public class DecodeStrings {
    public static String resultFormatExtra="SCAN_RESULT_FORMAT";
}
