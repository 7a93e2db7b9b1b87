/*
 * Paints a scanner viewfinder onto a canvas from a rectangle given as fractions of the canvas
 * size. It draws either a black fill over everything or, when the background is hidden, an
 * outline-colored frame around the opening; then eight corner bars; then any code bounds, through
 * FinderDrawer. CameraFocusView and ScanAreaOverlayView each own one painter and set its hidden
 * flag and code bounds between draws.
 */
package app.scanner.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import net.galtarel.R;

import decode.FinderDrawer;

class ViewFinderPainter {

    private final Paint backgroundPaint;
    private final Paint outlinePaint;
    private final Paint cornerPaint;
    private final FinderDrawer boundsDrawer;

    private final float cornerLength;
    private final float cornerThickness;
    private boolean backgroundHidden;
    private RectF codeBounds;

    ViewFinderPainter(@NonNull Context context) {
        backgroundPaint = new Paint();
        outlinePaint = new Paint();
        cornerPaint = new Paint();

        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Converts 2 dp and 40 dp to pixels once; for example, at density 3 the corner bars are 6
        // px thick and 120 px long.
        cornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, metrics);
        cornerLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, metrics);

        backgroundPaint.setColor(Color.BLACK);
        outlinePaint.setColor(res.getColor(R.color.viewFinderOutlineColor));
        cornerPaint.setColor(res.getColor(R.color.viewFinderCornerColor));
        boundsDrawer = new FinderDrawer(context);
    }

    /**
     * r holds fractions of the canvas; for example, a left of 0.1 on a 1000 px wide canvas puts
     * the outline at 100 px.
     */
    void draw(Canvas canvas, RectF r) {
        final int canvasWidth = canvas.getWidth();
        final int canvasHeight = canvas.getHeight();
        final float outlineLeft = r.left * canvasWidth;
        final float outlineRight = r.right * canvasWidth;
        final float outlineTop = r.top * canvasHeight;
        final float outlineBottom = r.bottom * canvasHeight;

        if (backgroundHidden) {
            // The four bands cover the canvas outside the opening without overlapping, and leave
            // the inside unpainted.
            canvas.drawRect(0, 0, canvasWidth, outlineTop, outlinePaint); // top
            canvas.drawRect(0, outlineTop, outlineLeft, outlineBottom, outlinePaint); // left
            canvas.drawRect(outlineRight, outlineTop, canvasWidth, outlineBottom, outlinePaint); // right
            canvas.drawRect(0, outlineBottom, canvasWidth, canvasHeight, outlinePaint); // bottom
        } else {
            // Otherwise the black fill covers the opening as well, so only the corners and the
            // bounds stand out on it.
            canvas.drawRect(0, 0, canvasWidth, canvasHeight, backgroundPaint);
        }

        // Draw corner shapes.
        canvas.drawRect(outlineLeft - cornerThickness, outlineTop - cornerThickness, outlineLeft, outlineTop + cornerLength, cornerPaint); // left up
        // Each corner is a pair of bars lying just outside the opening: the vertical bar also
        // covers the thickness-sized corner square, while the horizontal bar starts at the
        // opening's edge.
        canvas.drawRect(outlineLeft, outlineTop - cornerThickness, outlineLeft + cornerLength, outlineTop, cornerPaint); // up left
        canvas.drawRect(outlineRight, outlineTop - cornerThickness, outlineRight + cornerThickness, outlineTop + cornerLength, cornerPaint); // right up
        canvas.drawRect(outlineRight - cornerLength, outlineTop - cornerThickness, outlineRight, outlineTop, cornerPaint); // up right
        canvas.drawRect(outlineLeft - cornerThickness, outlineBottom - cornerLength, outlineLeft, outlineBottom + cornerThickness, cornerPaint); // left down
        canvas.drawRect(outlineLeft, outlineBottom, outlineLeft + cornerLength, outlineBottom + cornerThickness, cornerPaint); // down left
        canvas.drawRect(outlineRight, outlineBottom - cornerLength, outlineRight + cornerThickness, outlineBottom + cornerThickness, cornerPaint); // right down
        canvas.drawRect(outlineRight - cornerLength, outlineBottom, outlineRight, outlineBottom + cornerThickness, cornerPaint); // down right

        // The code bounds are drawn last, on top, and only once they were set.
        if (codeBounds != null) {
            boundsDrawer.drawBounds(canvas, outlineLeft, outlineTop, outlineRight, outlineBottom, codeBounds);
        }
    }

    /**
     * Returns whether the flag changed, so callers redraw only on a real change.
     */
    boolean updateBackgroundHidden(final boolean hidden) {
        if (backgroundHidden == hidden) {
            return false;
        } else {
            backgroundHidden = hidden;
            return true;
        }
    }

    /**
     * null removes the code bounds from the next draw.
     */
    void setCodeBounds(RectF bounds) {
        codeBounds = bounds;
    }
}
