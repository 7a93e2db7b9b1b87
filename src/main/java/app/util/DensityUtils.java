/*
 * Multiplies dp by the display density, e.g. 10 dp at density 2.75 gives 27.5, which becomes 28.
 */
package app.util;

import android.content.Context;

public abstract class DensityUtils {
    /**
     * Rounds to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
