package decode;

abstract class CyrillicCounter {
    /**
     * Counts the Cyrillic letters (U+0410 to U+044F) in the given string.
     *
     * @param str The string to check for Cyrillic content.
     * @return The count of Cyrillic letters.
     */
    static int countCyrillic(String str) {
        int count = 0;
        for (int i = str.length() - 1; i >= 0; i--) {
            char c = str.charAt(i);
            // Covers А to я only; Ё, ё and other Cyrillic letters outside this range are not
            // counted.
            if (('\u0410' <= c && c <= '\u044f')) count += 1;
        }
        return count;
    }
}
