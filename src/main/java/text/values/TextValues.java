package text.values;

public class TextValues {
    public static String REGION_CODE="IN";
}
