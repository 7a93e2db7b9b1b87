/*
 * Joins values into newline-separated text. Each value's string form is trimmed, and nulls and
 * blank results are skipped.
 */
package app.util;

import java.util.Arrays;

public abstract class LineUtils {
    public static CharSequence joinNonBlankLines(Iterable<?> lines) {
        StringBuilder cs = new StringBuilder();
        // The flag puts the separator only between kept lines, so a null or blank first value adds
        // no leading newline.
        boolean first = true;
        for (Object obj : lines) {
            if (obj != null) {
                String line = obj.toString().trim();
                if (line.length() > 0) {
                    if (first) {
                        first = false;
                    } else {
                        cs.append('\n');
                    }
                    cs.append(line);
                }
            }
        }
        // Returns the StringBuilder itself; empty input gives an empty builder.
        return cs;
    }

    public static CharSequence joinNonBlankArgs(Object... lines) {
        return joinNonBlankLines(Arrays.asList(lines));
    }
}
