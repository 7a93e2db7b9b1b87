package flags.values;

public class BooleanFlags {
    public static String FIRST_REGION_CODE="AN";
    public static String SECOND_REGION_CODE="SI";
    public static String THIRD_REGION_CODE="SR";
}
