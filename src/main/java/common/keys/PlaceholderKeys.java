package common.keys;

public class PlaceholderKeys {
    public static String REGION_CODE="UZ";
}
