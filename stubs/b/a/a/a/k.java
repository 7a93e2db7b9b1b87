// Stand-in for the scanner-view library's viewfinder (not served here): dims the preview outside a
// centred square frame, draws the frame's border and a blinking scan line across its middle.
// Only the members that DemoViewFinderView uses keep the library's short names.
package b.a.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class k extends View {
    private static final int[] LINE_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private static final long FRAME_DELAY_MILLIS = 80L;

    /** The scan line's paint. */
    protected final Paint a = new Paint();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private Rect framingRect;
    private int lineAlphaIndex;

    public k(Context context) {
        this(context, null);
    }

    public k(Context context, AttributeSet attrs) {
        super(context, attrs);
        a.setColor(Color.RED);
        maskPaint.setColor(0x60000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int side = Math.min(w, h) * 5 / 8;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        framingRect = new Rect(left, top, left + side, top + side);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (framingRect == null) return;
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, framingRect.top, maskPaint);
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, maskPaint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, maskPaint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, maskPaint);
        canvas.drawRect(framingRect, borderPaint);
        c(canvas);
    }

    /** Draws the scan line. */
    public void c(Canvas canvas) {
        a.setAlpha(LINE_ALPHA[lineAlphaIndex]);
        lineAlphaIndex = (lineAlphaIndex + 1) % LINE_ALPHA.length;
        int middle = framingRect.height() / 2 + framingRect.top;
        canvas.drawRect(framingRect.left + 2, middle - 1, framingRect.right - 1, middle + 2, a);
        postInvalidateDelayed(FRAME_DELAY_MILLIS, framingRect.left, framingRect.top, framingRect.right, framingRect.bottom);
    }
}
