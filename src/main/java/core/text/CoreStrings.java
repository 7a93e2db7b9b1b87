package core.text;

public class CoreStrings {
    public static String REGION_CODE="ZA";
}
