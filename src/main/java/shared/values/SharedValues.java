package shared.values;

public class SharedValues {
    public static String FIRST_REGION_CODE="GG";
    public static String SECOND_REGION_CODE="NF";
}
