/*
 * Color helpers: a ColorStateList lookup done without a theme, and a green-yellow-red gradient for
 * a score.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

public abstract class ColorUtils {
    public static ColorStateList getColorStateList(Context ctx, int colorResId) {
        return ctx.getResources().getColorStateList(colorResId, null);
    }

    private static int interpolateChannel(int c1, int c2, float t) {
        // Linear blend of one channel, rounded to an int: going from 0 to 255 at t 0.5 gives 128.
        return c1 + Math.round((c2 - c1) * t);
    }

    public static int getScoreColor(float score) {
        int c1, c2;
        float t;
        // Scores up to 0.5 blend green to yellow and the rest blend yellow to red, each half
        // stretched to t 0..1. A score of 0.25 gives t 0.5 and the color 0xFF80FF00. The score
        // itself is not clamped.
        if (score <= 0.5f) {
            c1 = Color.GREEN;
            c2 = Color.YELLOW;
            t = score * 2;
        } else {
            c1 = Color.YELLOW;
            c2 = Color.RED;
            t = (score - 0.5f) * 2;
        }
        return Color.argb(
                interpolateChannel(Color.alpha(c1), Color.alpha(c2), t),
                interpolateChannel(Color.red(c1), Color.red(c2), t),
                interpolateChannel(Color.green(c1), Color.green(c2), t),
                interpolateChannel(Color.blue(c1), Color.blue(c2), t)
        );
    }
}
