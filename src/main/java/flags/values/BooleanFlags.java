/*
 * Holds three reassignable static strings, each a two-letter country code.
 */
package flags.values;

public class BooleanFlags {
    public static String countryAn="AN";
    public static String countrySi="SI";
    public static String countrySr="SR";
}
