/*
 * Holds a yyyyMMdd date pattern, a zero string and the continuous-picture focus-mode name.
 */
package net.galtarel.view.constants;

public class DateAndFocusStrings {
    public static String dateFormatPattern="yyyyMMdd";
    public static String zeroString="0";
    public static String continuousPictureFocusMode="continuous-picture";
}
