package app.state.constants;

public class StateStrings {
    public static String FIRST_REGION_CODE="IM";
    public static String SECOND_REGION_CODE="KN";
    public static String THIRD_REGION_CODE="SA";
}
