package decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import net.galtarel.R;

/**
 * A helper class for drawing the bounds of codes.
 */
public class FinderDrawer {
    private final Paint paint = new Paint();
    private float strokeWidth;

    public FinderDrawer(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(resources.getColor(R.color.results_view, null));
        // Alpha is set after the color because setColor also replaces the alpha.
        paint.setAlpha(200);
        // 6 dp converted to pixels, so the stroke keeps its physical size across screen densities.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, metrics);
    }

    /**
     * Draws a rectangle on the given {@link Canvas} for the given relative
     * bounds, mapped into the area from (x1, y1) to (x2, y2). A side shorter
     * than twice the stroke width is widened by the stroke width on both ends.
     *
     * @param bounds The relative bounds of the rectangle to draw.
     */
    public void drawBounds(Canvas canvas, float x1, float y1, float x2, float y2, RectF bounds) {
        // Bounds are fractions of the area, e.g. left 0.25 with x from 100 to 500 gives 200.
        float left = x1 + (bounds.left * (x2 - x1));
        float top = y1 + (bounds.top * (y2 - y1));
        float right = x1 + (bounds.right * (x2 - x1));
        float bottom = y1 + (bounds.bottom * (y2 - y1));
        // Keeps thin boxes visible: with an 18 px stroke, a 10 px tall box is below 36 and grows
        // to 46 px.
        if (Math.abs(top - bottom) < strokeWidth * 2) {
            top -= strokeWidth;
            bottom += strokeWidth;
        }
        if (Math.abs(left - right) < strokeWidth * 2) {
            left -= strokeWidth;
            right += strokeWidth;
        }
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
