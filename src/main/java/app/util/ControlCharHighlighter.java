package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import net.galtarel.R;

/**
 * Makes invisible control characters visible in displayed text. highlightControlCharsIfNeeded
 * scans for a character that isControlChar accepts. On the first hit it resolves the theme color
 * once and rebuilds the whole text with highlightControlChars. Text without such a character is
 * returned as the same object, and no spans are built.
 */
public abstract class ControlCharHighlighter {

    /**
     * Shifts codes 0–31 by 9216, so 1 becomes 9217. Tab becomes 8677 and DEL (127) becomes 9249, and
     * each replacement is bold in the given color. Unlike isControlChar, this also replaces line
     * feeds and carriage returns.
     */
    private static CharSequence highlightControlChars(CharSequence text, int color) {
        // The builder starts empty and gets plain chars appended one by one, so spans already on
        // the input text are not carried over.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean bold;
        int c;
        for (int i = 0; i < text.length(); i++) {
            c = text.charAt(i);
            if (c <= 31) {
                bold = true;
                if (c == 9) {
                    c = 8677;
                } else {
                    c += 9216;
                }
            } else if (c == 127) {
                bold = true;
                c = 9249;
            } else {
                bold = false;
            }
            builder.append((char) c);
            if (bold) {
                // Both spans cover only the character just appended, from length minus one to
                // length.
                int l = builder.length();
                builder.setSpan(new StyleSpan(Typeface.BOLD), l - 1, l, 0);
                builder.setSpan(new ForegroundColorSpan(color), l - 1, l, 0);
            }
        }

        return builder;
    }

    public static CharSequence highlightControlCharsIfNeeded(CharSequence text, Context context) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (isControlChar(ch)) {
                // The color is resolved only after a control character is found, so plain text
                // costs no theme lookup.
                int textControlCharacterColor = ThemeUtils.resolveThemeAttribute(context, R.attr.textControlCharacterColor);
                return highlightControlChars(text, textControlCharacterColor);
            }
        }
        return text;

    }

    public static boolean isControlChar(char ch) {
        // Line feed (10) and carriage return (13) don't count, so text whose only control
        // characters are line breaks is returned untouched.
        return ch == 127 ||
                (ch <= 31 &&
                        (ch != 10 && ch != 13));
    }

}
