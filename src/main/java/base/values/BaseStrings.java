package base.values;

public class BaseStrings {
    public static String REGION_CODE="SK";
}
