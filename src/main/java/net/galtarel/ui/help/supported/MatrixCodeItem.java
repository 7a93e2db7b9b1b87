/*
 * Renders a sample two-dimensional code for the supported-codes grid as a bitmap inset by a
 * per-item margin.
 */
package net.galtarel.ui.help.supported;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import common.GridItem;

import app.util.DensityUtils;
import app.util.QrBitmapRenderer;

class MatrixCodeItem implements GridItem {
    private final String label;
    private final String content;
    private final BarcodeFormat format;
    private final int margin;

    public MatrixCodeItem(String label, String content, BarcodeFormat format, int margin) {
        this.label = label;
        this.content = content;
        this.format = format;
        this.margin = margin;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Drawable getDrawable(Context context) {
        try {
            // The bitmap shrinks by twice the margin, so bitmap plus insets stays 96 dp. Margin 6
            // gives an 84 dp bitmap with 6 dp on each side, and margin -2 gives 100 dp with the
            // edges pulled in by 2 dp.
            int size = DensityUtils.dpToPx(context, 96 - margin * 2);
            int zxingMargin = DensityUtils.dpToPx(context, margin);
            Bitmap bitmap = QrBitmapRenderer.renderBitmapWithBackground(content, format, "", size, false);
            return new InsetDrawable(new BitmapDrawable(bitmap), zxingMargin);
        } catch (WriterException e) {
            // Returns null when ZXing cannot encode the content in this format.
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
