/*
 * A null-or-empty string check and a separator join.
 */
package app.util;

public abstract class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static String join(String separator, Object[] items) {
        StringBuilder b = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            // Skips nulls and values whose text is empty, without trimming, so " " is still
            // joined. join(", ", ["a", null, "", "b"]) gives "a, b".
            if (item != null && !item.toString().isEmpty()) {
                if (first) {
                    first = false;
                } else {
                    b.append(separator);
                }
                b.append(item);
            }
        }
        return b.toString();
    }
}
