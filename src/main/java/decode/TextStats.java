/*
 * Counts, in one pass, the chars that any given filter accepts, the longest unbroken run of them,
 * and the non-ASCII chars that no filter accepts.
 */
package decode;

import app.encoding.CharFilter;

public abstract class TextStats {
    public static class Result {
        public final int matches;
        public final int longestRun;
        public final int others;

        Result(int matches, int longestRun, int others) {
            this.matches = matches;
            this.longestRun = longestRun;
            this.others = others;
        }
    }

    public static Result analyze(String str, CharFilter[] anyOf) {
        int matches = 0, longestRun = 0, currentRun = 0, others = 0;
        int sLength = str.length();
        for (int i = 0; i < sLength; i++) {
            char c = str.charAt(i);
            if (matchesAny(anyOf, c)) {
                matches += 1;
                // For example, with a filter accepting only 'x', "xx-x" gives matches 3,
                // longestRun 2 and others 0, because '-' is ASCII.
                currentRun += 1;
            } else {
                longestRun = Math.max(longestRun, currentRun);
                if (!isAscii(c)) others += 1;
                currentRun = 0;
            }
        }
        // Needed for a run that lasts to the end of the string.
        longestRun = Math.max(longestRun, currentRun);
        return new Result(matches, longestRun, others);
    }

    private static boolean matchesAny(CharFilter[] anyOf, char c) {
        // An empty filter array accepts nothing.
        for (CharFilter filter : anyOf) if (filter.accepts(c)) return true;
        return false;
    }

    static boolean isAscii(int c) {
        return c >= 0 && c <= 0x7F;
    }
}
