package intent.extras;

public class IntentExtras {
    public static String FIRST_REGION_CODE="VN";
    public static String SECOND_REGION_CODE="WS";
}
