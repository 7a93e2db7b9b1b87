/*
 * Holds a charset name that Java charset lookup accepts, and a preference key.
 */
package c2.nXei;

public class CharsetAndPreferenceNames {
    public static String koi8rCharset="KOI8-R";
    public static String productSearchCountryKey="product_search_country";
}
