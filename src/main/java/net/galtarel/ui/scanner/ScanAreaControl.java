/*
 * A resizable scan-area overlay drawn over the camera preview. updateScanArea, run on layout or
 * when the aspect offset changes, does four things: it computes scanBounds as a band centered on
 * the screen middle, loads a saved half-size for the current orientation, builds a centered
 * viewFinderRect and copies it into clipRect. clipRect holds the committed area; viewFinderRect
 * follows the finger during a drag that starts at the bottom-right handle. Release commits and
 * saves the size. Cancel restores the committed area. Listeners are notified and read the area
 * through getViewFinderSize as screen fractions.
 */
package net.galtarel.ui.scanner;

import app.constants2.TextConstants;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import camera.AspectOffset;

import net.galtarel.R;
import net.galtarel.ui.settings.PreferenceKey2;

import app.util.ColorUtils;
import app.util.DisplayUtils;

public class ScanAreaControl extends AppCompatTextView {

    /**
     * The region in view coordinates that the viewfinder is centered in and clamped to.
     */
    private final Rect scanBounds = new Rect();
    private final Paint paint = new Paint();
    private final Rect viewFinderRect = new Rect();
    private final Rect clipRect = new Rect();
    /**
     * Reused buffer for getLocationInWindow, so layout and queries do not allocate.
     */
    private final int[] locationInWindow = new int[2];
    private float defaultHalfWidth;
    private float defaultHalfHeight;
    private AspectOffset aspectOffset = new AspectOffset(0, 0);
    /**
     * Non-null only while a drag is in progress. It holds the offset from the touch point to the
     * rectangle's bottom-right corner, not an absolute point.
     */
    private PointF dragStartPoint;
    private Drawable viewFinderDrawable;
    private ScanAreaChangeListener listener;

    public ScanAreaControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
    }

    private void initDefaults(Context context) {
        setTextColor(Color.WHITE);

        PointF size = new PointF();
        ScanAreaSizes.computeSize(context, size);
        // Stored as half-sizes because updateViewFinder and the saved preference both work from
        // the center outward.
        defaultHalfWidth = size.x / 2;
        defaultHalfHeight = size.y / 2;

        viewFinderDrawable = ContextCompat.getDrawable(context, R.drawable.viewfinder);
        paint.setColor(ContextCompat.getColor(context, R.color.scan_area));
    }

    private boolean isNearRightEdge(float x) {
        // The grab zone is twice the handle drawable's width, measured inward from the committed
        // rectangle's right edge.
        int handleSize = 2 * viewFinderDrawable.getIntrinsicWidth();
        int right = clipRect.right;
        return right - handleSize <= x && x <= right;
    }

    private boolean isNearBottomEdge(float y) {
        int handleSize = 2 * viewFinderDrawable.getIntrinsicHeight();
        int bottom = clipRect.bottom;
        return bottom - handleSize <= y && y <= bottom;
    }

    /**
     * Returns the saved half-width and half-height. If there is no value, the value does not split
     * into exactly two parts on a space, or parsing throws, it falls back to the default
     * half-sizes.
     */
    private float[] loadAreaSize(PreferenceKey2 key) {
        try {
            String value = key.getValue(getContext(), null);
            if (value != null) {
                String[] parts = value.split(" ");
                if (parts.length == 2) {
                    float[] sizes = new float[2];
                    sizes[0] = Float.parseFloat(parts[0]);
                    sizes[1] = Float.parseFloat(parts[1]);
                    return sizes;
                }
            }
        } catch (Exception ignored) {
        }
        return new float[]{defaultHalfWidth, defaultHalfHeight};
    }

    private void updateViewFinder(float centerX, float centerY, float halfWidth, float halfHeight) {
        // Each half-size is clamped below by the handle drawable's size and above by half of
        // scanBounds (integer division). For example, with bounds 1080x800 and a 48px handle, a
        // half-width of 600 becomes 540 and a half-height of 20 becomes 48.
        halfWidth = Math.min(scanBounds.width() / 2, Math.max(viewFinderDrawable.getIntrinsicWidth(), halfWidth));
        halfHeight = Math.min(scanBounds.height() / 2, Math.max(viewFinderDrawable.getIntrinsicHeight(), halfHeight));
        int left = Math.round(centerX - halfWidth);
        int top = Math.round(centerY - halfHeight);
        int right = Math.round(centerX + halfWidth);
        int bottom = Math.round(centerY + halfHeight);
        viewFinderRect.set(left, top, right, bottom);
    }

    private void updateStatusText() {
        // Outside a drag the text is cleared, so the help only shows while resizing.
        if (dragStartPoint == null) {
            setText("");
            return;
        }
        // The default area uses full sizes. For default half-sizes of 540 and 475.2 it is 1080 ×
        // 950.4 = 1026432, and a 1080x950 rectangle then shows round(99.96) = 100 percent.
        float defArea = defaultHalfWidth * 2 * defaultHalfHeight * 2;
        int verticalSize = viewFinderRect.height();
        int horizontalSize = viewFinderRect.width();
        int area = horizontalSize * verticalSize;
        String percent = String.valueOf(Math.round(area * 100 / defArea));

        Context context = getContext();
        SpannableStringBuilder tip = new SpannableStringBuilder();

        // percentage
        String areaTitle = context.getString(R.string.scan_area, percent);
        tip.append(areaTitle);
        int offset = areaTitle.indexOf(percent);

        // The score is 0 at or below the default area, rises linearly and reaches 1 at three times
        // the default area; it picks the color of the percentage span.
        float score = Math.max(0, Math.min(1f, (area - defArea) / (2 * defArea)));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtils.getScoreColor(score));
        tip.setSpan(colorSpan, offset, offset + percent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // help
        boolean horizontallySmall = horizontalSize < 0.7F * defaultHalfWidth * 2;
        boolean verticallySmall = verticalSize < 0.7F * defaultHalfHeight * 2;
        boolean horizontalNearDefault = horizontalSize < 1.3F * defaultHalfWidth * 2;
        boolean verticalNearDefault = verticalSize < 1.3F * defaultHalfHeight * 2;
        boolean tooHighOrTooLong = 1.5F * horizontalSize < verticalSize;
        boolean tooWideOrTooFlat = 1.5F * verticalSize < horizontalSize;

        int helpResId;
        int gestureResId;
        if (horizontallySmall && verticallySmall) {
            helpResId = R.string.scan_area_help_tiny;
            gestureResId = R.string.scan_area_pinch_zoom_small;
        } else {
            gestureResId = R.string.scan_area_pinch_zoom;
            // The narrow hint needs one side small, the other below 130% of default and an aspect
            // ratio beyond 1.5. Otherwise both sides under 130% give the maximum hint, neither
            // side small gives the average hint, and the rest give the small hint.
            if (horizontallySmall && verticalNearDefault && tooHighOrTooLong
                    || verticallySmall && horizontalNearDefault && tooWideOrTooFlat) {
                helpResId = R.string.scan_area_help_narrow;
            } else if (horizontalNearDefault && verticalNearDefault) {
                helpResId = R.string.scan_area_help_maximum;
            } else if (!horizontallySmall && !verticallySmall) {
                helpResId = R.string.scan_area_help_average;
            } else {
                helpResId = R.string.scan_area_help_small;
            }
        }

        tip.append("\n").append(Html.fromHtml(context.getString(helpResId)));

        tip.append("\n").append(context.getText(gestureResId));

        tip.append("\n").append(context.getText(R.string.scan_area_double_tap));
        tip.append("\n").append(context.getText(R.string.scan_area_press_z));

        setText(tip);
    }

    public RectF getViewFinderSize() {
        // the view finder bounds relative to the screen size extended by the aspect offset
        Point size = DisplayUtils.getScreenSize(getContext());
        int screenWidth = size.x;
        int screenHeight = size.y;
        getLocationInWindow(locationInWindow);
        // Each edge adds the view's window position and the matching aspect-offset term. It is
        // then divided by the screen size extended by the offset, giving fractions. For example,
        // with window x 0, clipRect left 170, zero offset and width 1080, left is about 0.157.
        float left = (float) (locationInWindow[0] + clipRect.left + aspectOffset.leftOffset()) / (screenWidth + aspectOffset.width);
        float top = (float) (locationInWindow[1] + clipRect.top + aspectOffset.topOffset()) / (screenHeight + aspectOffset.height);
        float right = (float) (locationInWindow[0] + clipRect.right + aspectOffset.rightOffset()) / (screenWidth + aspectOffset.width);
        float bottom = (float) (locationInWindow[1] + clipRect.bottom + aspectOffset.bottomOffset()) / (screenHeight + aspectOffset.height);
        return new RectF(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filled rectangle is drawn only during a drag. The handle is always drawn.
        if (dragStartPoint != null) {
            canvas.drawRect(viewFinderRect, paint);
        }

        int verticalSize = viewFinderDrawable.getIntrinsicHeight();
        int horizontalSize = viewFinderDrawable.getIntrinsicWidth();
        int right = viewFinderRect.right;
        int bottom = viewFinderRect.bottom;
        // Places the handle one intrinsic size square, inset by half its size from the
        // bottom-right corner of the live rectangle, so it moves with the drag.
        viewFinderDrawable.setBounds(right - horizontalSize * 3 / 2, bottom - verticalSize * 3 / 2,
                right - horizontalSize / 2, bottom - verticalSize / 2);
        viewFinderDrawable.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes only after a real layout change with a non-empty size, because a zero size
        // would collapse scanBounds.
        if (changed && right > left && bottom > top) {
            updateScanArea();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // A drag starts only when the touch is inside both the bottom and right grab bands
                // of the committed rectangle, which is its bottom-right corner.
                if (isNearBottomEdge(y)) {
                    float startXOffset;
                    if (isNearRightEdge(x)) {
                        startXOffset = viewFinderRect.right - x;
                    } else {
                        startXOffset = Float.NaN;
                    }
                    if (!Float.isNaN(startXOffset)) {
                        // Keeping the offset between finger and corner stops the corner from
                        // jumping to the finger at the first move.
                        dragStartPoint = new PointF(startXOffset, viewFinderRect.bottom - y);
                        updateStatusText();
                        ViewParent parent = getParent();
                        if (parent != null) {
                            // Stops parents such as scrolling containers from taking the gesture
                            // during the resize.
                            parent.requestDisallowInterceptTouchEvent(true);
                            invalidate();
                            return true;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                if (dragStartPoint != null) {
                    float centerX = scanBounds.exactCenterX();
                    float centerY = scanBounds.exactCenterY();
                    // The half-sizes are measured from the scanBounds center, so the rectangle
                    // stays centered and grows in both directions. For example, with center x 540,
                    // finger x 900 and offset 10, the half-width is 370, before clamping.
                    updateViewFinder(centerX, centerY, event.getX() + dragStartPoint.x - centerX, event.getY() + dragStartPoint.y - centerY);
                    updateStatusText();
                    invalidate();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (dragStartPoint != null) {
                    dragStartPoint = null;
                    updateStatusText();
                    // Only a release commits and persists the size. Cancel ends the drag and
                    // puts back the committed rectangle.
                    clipRect.set(viewFinderRect);
                    Point size = DisplayUtils.getScreenSize(getContext());
                    PreferenceKey2 key = size.x <= size.y ? PreferenceKey2.SCAN_AREA_SIZE_PORTRAIT : PreferenceKey2.SCAN_AREA_SIZE_LANDSCAPE;
                    // Saves half-sizes measured from the scanBounds center under the orientation
                    // key, the same key choice updateScanArea reads back.
                    key.setValue(getContext(), (clipRect.right - scanBounds.exactCenterX()) + TextConstants.separator + (scanBounds.exactCenterY() - clipRect.top));
                    notifyScanAreaChanged();
                    invalidate();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (dragStartPoint != null) {
                    dragStartPoint = null;
                    viewFinderRect.set(clipRect);
                    updateStatusText();
                    invalidate();
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAspectOffset(AspectOffset offset) {
        // Recomputes only when the offset differs by equals, so repeated calls with an equal
        // offset do not notify listeners.
        if (!aspectOffset.equals(offset)) {
            aspectOffset = offset;
            updateScanArea();
        }
    }

    public void setOnScanAreaChangeListener(ScanAreaChangeListener listener) {
        this.listener = listener;
    }

    public ScanAreaChangeListener getOnScanAreaChangeListener() {
        return listener;
    }

    public void notifyScanAreaChanged() {
        if (listener != null) {
            listener.onScanAreaChanged();
        }
    }

    /**
     * Example: screen height 1920, so the middle is 960; the view is at y 200 with height 1400.
     * The distances are 760 and 640, so scanBounds runs from 120 to 1400 in view coordinates, 1280
     * tall and centered on screen y 960.
     */
    void updateScanArea() {
        Point size = DisplayUtils.getScreenSize(getContext());
        int screenMiddle = size.y / 2;
        getLocationInWindow(locationInWindow);

        // largest band of full view width, centered on the screen middle, that fits in this view
        int innerDistanceFromMiddle = Math.min(
                Math.abs(screenMiddle - locationInWindow[1]),
                Math.abs(locationInWindow[1] + getHeight() - screenMiddle));
        scanBounds.set(
                0,
                screenMiddle - locationInWindow[1] - innerDistanceFromMiddle,
                getWidth(),
                screenMiddle - locationInWindow[1] + innerDistanceFromMiddle
        );

        float[] sizes = loadAreaSize(size.x <= size.y ? PreferenceKey2.SCAN_AREA_SIZE_PORTRAIT : PreferenceKey2.SCAN_AREA_SIZE_LANDSCAPE);
        updateViewFinder(scanBounds.exactCenterX(), scanBounds.exactCenterY(), sizes[0], sizes[1]);
        // Commits the loaded rectangle so the touch handling and getViewFinderSize see it before
        // the notification.
        clipRect.set(viewFinderRect);
        notifyScanAreaChanged();
    }

    public interface ScanAreaChangeListener {
        void onScanAreaChanged();
    }
}
