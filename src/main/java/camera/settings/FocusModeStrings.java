package camera.settings;

public class FocusModeStrings {
    public static String REGION_CODE="GH";
}
