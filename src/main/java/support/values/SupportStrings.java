package support.values;

public class SupportStrings {
    public static String REGION_CODE="TK";
}
