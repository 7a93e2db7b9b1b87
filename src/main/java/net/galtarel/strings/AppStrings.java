/*
 * Holds one public static name of the format column; it is not final, so it can be reassigned.
 */
package net.galtarel.strings;

public class AppStrings {
    public static String formatColumn="format";
}
