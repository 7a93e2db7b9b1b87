package history.strings;

public class HistoryStrings {
    public static String column="notes";
}
