package util;

import android.content.Context;

public abstract class PluralFormatter {
    /**
     * The quantity string for count, with count as its one format argument.
     */
    public static String formatPlural(Context context, int pluralsRes, long count) {
        return context.getResources().getQuantityString(pluralsRes, (int) count, count);
    }
}
