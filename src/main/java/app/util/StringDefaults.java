package app.util;

public abstract class StringDefaults {
    /**
     * @return the text, or "" for null.
     */
    public static String defaultString(String text) {
        return text != null ? text : "";
    }
}
