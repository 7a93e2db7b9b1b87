/*
 * Computes the default scan-area size from the shorter screen side.
 */
package net.galtarel.ui.scanner;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import app.util.DisplayUtils;

abstract class ScanAreaSizes {

    /**
     * For a 1080x1920 screen, minSize is 1080, so dest becomes 540 by 475.2.
     */
    public static void computeSize(Context context, PointF dest) {
        Point size = DisplayUtils.getScreenSize(context);
        int minSize = Math.min(size.x, size.y);
        dest.x = 0.5F * minSize;
        dest.y = 0.44F * minSize;
    }

}
