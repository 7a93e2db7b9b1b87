/*
 * Image view that caps its measured size for a QR code: width is held to 400dp, and height follows
 * the width in portrait or 60% of screen height in landscape, with the same 400dp cap.
 */
package net.galtarel.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DensityUtils;
import app.util.DisplayUtils;

public class QRImageView extends AppCompatImageView {
    private final Point screenSize;
    private final int maxSize;

    public QRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here; onMeasure uses these stored values and does not query the display again.
        screenSize = DisplayUtils.getScreenSize(context);
        maxSize = DensityUtils.dpToPx(context, 400);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        // Limit the height in landscape mode
        int maxHeight = (screenWidth < screenHeight) ? measuredWidth : (int) Math.round(0.6 * screenHeight);
        setMeasuredDimension(
                Math.min(measuredWidth, maxSize),
                Math.min(maxHeight, maxSize)
        );
    }
}
