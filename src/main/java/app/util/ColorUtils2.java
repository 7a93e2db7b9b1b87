package app.util;

import android.graphics.Color;

public abstract class ColorUtils2 {

    private static int interpolateChannel(int c1, int c2, float t) {
        return c1 + Math.round((c2 - c1) * t);
    }

    /**
     * Maps 0 to green, 0.5 to yellow and 1 to red. Example: 0.25 gives 0xFF80FF00. Expects 0 to 1,
     * since nothing clamps the input.
     */
    public static int getScoreColor(float score) {
        int c1, c2;
        float t;
        if (score <= 0.5f) {
            c1 = 0xFF00FF00; // green
            c2 = 0xFFFFFF00; // yellow
            t = score * 2;
        } else {
            c1 = 0xFFFFFF00; // yellow
            c2 = 0xFFFF0000; // red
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
