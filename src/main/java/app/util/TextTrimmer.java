/*
 * Shortens text to its first trimmed line, ending it with an ellipsis when it is too long.
 */
package app.util;

public abstract class TextTrimmer {
    public static String ellipsizeFirstLine(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        int firstLineEnd = trimmed.indexOf('\n');
        if (firstLineEnd >= 0) {
            trimmed = trimmed.substring(0, firstLineEnd);
        }
        // The ellipsis is added after maxLength characters, so the result can be maxLength + 1
        // long: "abcdef" with 3 gives "abc" plus the ellipsis character.
        if (trimmed.length() > maxLength) {
            return trimmed.substring(0, maxLength) + "\u2026";
        }
        return trimmed;
    }
}
