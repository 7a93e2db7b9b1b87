/*
 * Keeps three non-final public static strings: countryIm, countryKn and countrySa.
 */
package app.state.constants;

public class StateStrings {
    public static String countryIm="IM";
    public static String countryKn="KN";
    public static String countrySa="SA";
}
