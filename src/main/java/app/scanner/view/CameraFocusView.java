/*
 * A SurfaceView overlay for the camera that draws a viewfinder through a ViewFinderPainter, a
 * focus circle at the last tap, and optional code bounds. onTouchEvent passes every event to the
 * scale detector when one is set, and turns a short, still press into a tap. A tap shows the
 * circle for 500 ms and reports its position, as fractions of the view, to the
 * ScaleChangeListener, and pinch gestures reach the same listener as scale factors. Delayed
 * Runnables posted on the view hide the circle and clear the code bounds.
 */
package app.scanner.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import app.util.DensityUtils;

import net.galtarel.R;

public class CameraFocusView extends SurfaceView {

    /**
     * Position of the focus circle in view pixels; (-1, -1) means no circle, and onDraw draws it
     * only when both coordinates are positive.
     */
    private final Point lastTouchPoint;

    private final ViewFinderPainter viewFinderPainter;

    private final Paint focusPaint;

    private final int focusRadius;

    /**
     * Viewfinder rectangle as fractions of the view size; nothing is drawn for it until
     * setViewFinderSize has been called.
     */
    private RectF viewFinderRect;

    private ScaleChangeListener scaleListener;
    private ScaleGestureDetector scaleDetector;
    private long downTime;
    private float downX;
    private float downY;
    private final Runnable hideFocusRunnable ;
    private final Runnable clearCodeBoundsRunnable;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastTouchPoint = new Point(-1, -1);
        // The point is cleared before the old circle's area is invalidated, so the redraw leaves
        // the circle out.
        hideFocusRunnable = () -> {
            int x = lastTouchPoint.x;
            int y = lastTouchPoint.y;
            lastTouchPoint.set(-1, -1);
            invalidateFocus(x, y);
        };
        clearCodeBoundsRunnable = new Runnable() {
            @Override
            public void run() {
                viewFinderPainter.setCodeBounds(null);
                invalidate();
            }
        };

        focusPaint = new Paint();
        viewFinderPainter = new ViewFinderPainter(context);
        focusRadius = computeFocusRadius(context);
        initFocusPaint(context);
    }

    private static int computeFocusRadius(Context context) {
        return DensityUtils.dpToPx(context, 32);
    }

    /**
     * Reposting restarts the 500 ms timer, so during rapid taps the circle stays up until 500 ms
     * after the last one.
     */
    private void showFocusAt(int x, int y) {
        lastTouchPoint.set(x, y);
        invalidateFocus(x, y);
        removeCallbacks(hideFocusRunnable);
        postDelayed(hideFocusRunnable, 500);
    }

    private void initFocusPaint(Context context) {
        setWillNotDraw(false);
        Resources res = context.getResources();
        focusPaint.setColor(res.getColor(R.color.camera_focus_stroke));
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(DensityUtils.dpToPx(context, 2));
    }

    private void handleTap(float x, float y) {
        showFocusAt(Math.round(x), Math.round(y));

        if (scaleListener != null) {
            int width = getWidth();
            int height = getHeight();
            float cx;
            float cy;

            // Relative tap position; axes are swapped for portrait views
            if (width >= height) {
                cx = x / width;
                cy = y / height;
            } else {
                // Example: a 1080x1920 portrait view tapped at (270, 480) gives cx = 480 / 1920 =
                // 0.25 and cy = 1 - 270 / 1080 = 0.75.
                cx = y / height;
                cy = 1.0f - (x / width);
            }
            scaleListener.onTap(cx, cy);
        }
    }

    public void showCodeBounds(RectF bounds, boolean permanently) {
        viewFinderPainter.setCodeBounds(bounds);
        invalidate();
        removeCallbacks(clearCodeBoundsRunnable);
        // Any earlier pending clear is cancelled; permanent bounds stay until a later call.
        if (!permanently) {
            postDelayed(clearCodeBoundsRunnable, 500L);
        }
    }

    /**
     * Invalidates only the circle's bounding square, focusRadius on each side of (x, y), rather
     * than the whole view.
     */
    public void invalidateFocus(final int x, final int y) {
        final int r = focusRadius;
        invalidate(x - r, y - r, x + r, y + r);
    }

    @SuppressWarnings("WeakerAccess")
    public void notifyScale(final float factor) {
        if (scaleListener != null) {
            scaleListener.onScale(factor);
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (viewFinderRect != null) {
            viewFinderPainter.draw(canvas, viewFinderRect);
        }

        if (lastTouchPoint.x > 0 && lastTouchPoint.y > 0) {
            canvas.drawCircle(lastTouchPoint.x, lastTouchPoint.y, focusRadius, focusPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }

        // Only ACTION_DOWN and ACTION_UP are examined; moves and all other actions match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                final float dx = downX - event.getX();
                final float dy = downY - event.getY();
                final double movedDistance = Math.sqrt(dx * dx + dy * dy);
                final long deltaTime = System.currentTimeMillis() - downTime;
                // A tap is an up no more than 300 ms after the down and at most 5 px from it; for
                // example, a move of 3 px by 4 px gives a distance of exactly 5.0, which still
                // counts.
                if (deltaTime <= 300 && movedDistance <= 5.0) {
                    // The user simply tapped the view (intended to "focus")
                    handleTap(event.getX(), event.getY());
                }
                break;
        }
        // Returns true for every event, so the view keeps receiving the rest of each gesture.
        return true;
    }

    public void setBackgroundHidden(boolean hidden) {
        // Redraws only when the hidden flag actually changed.
        if (viewFinderPainter.updateBackgroundHidden(hidden)) {
            invalidate();
        }
    }

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        scaleListener = listener;
        if (listener != null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Takes the span change between events times 1000, and the next line divides
                    // it by density and by 200; for example, a 10 px growth at density 2.5 gives
                    // 10000 / 2.5 / 200 = 20.
                    float delta = detector.getCurrentSpan() * 1000.0f - detector.getPreviousSpan() * 1000.0f;
                    float scale = delta / getResources().getDisplayMetrics().density / 200.0f;
                    notifyScale(scale);
                    return true;
                }
            });
        } else {
            scaleDetector = null;
        }
    }

    public void setViewFinderSize(RectF finderRect) {
        // finderRect must not be null, and an equal rectangle causes no redraw.
        if (!finderRect.equals(viewFinderRect)) {
            this.viewFinderRect = finderRect;
            invalidate();
        }
    }

    /**
     * Receives pinch scale factors from the detector, and taps as relative (cx, cy) positions.
     */
    public interface ScaleChangeListener {

        void onScale(float factor);

        void onTap(float cx, float cy);
    }
}
