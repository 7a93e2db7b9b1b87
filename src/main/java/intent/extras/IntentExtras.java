/*
 * Two public static strings, each holding a two-letter country code.
 */
package intent.extras;

public class IntentExtras {
    public static String countryVn="VN";
    public static String countryWs="WS";
}
