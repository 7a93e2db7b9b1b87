/*
 * Keeps five non-final public static strings; marketplaceJsonKey closes one JSON string and opens
 * the quoted Marketplace value.
 */
package androidx.profileinstaller.TTSh;

public class CountryAndUrlStrings {
    public static String countryTo="TO";
    public static String countryIl="IL";
    public static String httpsPrefix="https://";
    public static String marketplaceJsonKey="\",\"Marketplace\":\"";
    public static String torchFlashMode="torch";
}
