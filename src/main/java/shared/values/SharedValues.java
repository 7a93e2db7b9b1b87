/*
 * Holds two two-letter country code strings as public static constants.
 */
package shared.values;

public class SharedValues {
    public static String countryGg="GG";
    public static String countryNf="NF";
}
