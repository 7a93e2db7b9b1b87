/*
 * Renders a sample one-dimensional barcode for the supported-codes grid, with its encoded content
 * printed as text underneath. The barcode bitmap is wrapped in a BitmapDrawable that reports half
 * again its height. An InsetDrawable around that adds the text height to its bottom inset and
 * draws the text after the barcode.
 */
package net.galtarel.ui.help.supported;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import common.GridItem;

import app.util.DensityUtils;
import app.util.QrBitmapRenderer;

class LinearCodeItem implements GridItem {
    /**
     * Shared by every item. Its 32 px text size makes textHeight 32, and textWidth is the measured
     * width of the content string.
     */
    private static final Paint textPaint = new Paint();
    private final String label;
    private final String content;
    private final BarcodeFormat format;
    private final int margin;
    private final int textHeight;
    private final int textWidth;

    static {
        textPaint.setTextSize(32);
        textPaint.setAntiAlias(true);
    }

    public LinearCodeItem(String label, String content, BarcodeFormat format) {
        this.label = label;
        this.content = content;
        this.format = format;

        // A negative margin makes the bitmap 100 dp wide, while the -2 dp insets on each side
        // bring the drawable's width back to 96 dp.
        margin = -2;

        textHeight = (int) Math.ceil(textPaint.getTextSize());
        textWidth = (int) Math.ceil(textPaint.measureText(content));
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Drawable getDrawable(Context context) {
        try {
            int size = DensityUtils.dpToPx(context, 96 - margin * 2);
            final int zxingMargin = DensityUtils.dpToPx(context, margin);
            Bitmap bitmap = QrBitmapRenderer.renderBitmapWithBackground(content, format, "", size, false);
            // Extra height leaves room for the text drawn below the barcode.
            BitmapDrawable backgroundDrawable = new BitmapDrawable(context.getResources(), bitmap) {
                @Override
                public int getIntrinsicHeight() {
                    return super.getIntrinsicHeight() * 3 / 2;
                }
            };
            return new InsetDrawable(backgroundDrawable, zxingMargin, zxingMargin, zxingMargin, textHeight + zxingMargin) {
                // Centers the content text horizontally within the inset drawable's intrinsic
                // width.
                private int textX = (getIntrinsicWidth() - textWidth) / 2;

                @Override
                public void draw(Canvas canvas) {
                    super.draw(canvas);
                    canvas.drawText(content, textX, getIntrinsicHeight() + zxingMargin, textPaint);
                }
            };
        } catch (WriterException e) {
            // Content that ZXing cannot encode in this format yields no drawable.
            return null;
        }
    }

    @Override
    public float getRotation() {
        return 0;
    }

    @Override
    public boolean hasBackground() {
        return true;
    }
}
