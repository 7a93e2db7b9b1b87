// Stand-in for a crop view library (not served by a registry): shows a bitmap fitted into the view
// with a crop frame whose corners the user drags; only the members PhotoCropImageView uses.
package cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseCropImageView extends View {

    private static final float MIN_SIZE = 0.1f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap imageBitmap;
    // The crop frame as fractions (0..1) of the image, so it keeps its place when the image is
    // reloaded at another size. PhotoCropImageView sets it through reflection by the name "m".
    private RectF m = new RectF(0, 0, 1, 1);

    public BaseCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        invalidate();
    }

    /**
     * The crop frame in the bitmap's pixels.
     */
    public RectF getActualCropRect() {
        if (imageBitmap == null) {
            return new RectF();
        }
        int w = imageBitmap.getWidth();
        int h = imageBitmap.getHeight();
        return new RectF(m.left * w, m.top * h, m.right * w, m.bottom * h);
    }

    /**
     * The bitmap fitted into the view and centred, in view coordinates.
     */
    private RectF imageRect() {
        float scale = Math.min(getWidth() / (float) imageBitmap.getWidth(), getHeight() / (float) imageBitmap.getHeight());
        float w = imageBitmap.getWidth() * scale;
        float h = imageBitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap == null) {
            return;
        }
        RectF image = imageRect();
        canvas.drawBitmap(imageBitmap, null, image, paint);
        RectF crop = new RectF(image.left + m.left * image.width(), image.top + m.top * image.height(),
                image.left + m.right * image.width(), image.top + m.bottom * image.height());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, crop.top, paint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, paint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(crop, paint);
    }

    /**
     * A touch moves the frame's corner nearest to it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageBitmap == null) {
            return false;
        }
        RectF image = imageRect();
        float x = Math.max(0, Math.min(1, (event.getX() - image.left) / image.width()));
        float y = Math.max(0, Math.min(1, (event.getY() - image.top) / image.height()));
        if (Math.abs(x - m.left) < Math.abs(x - m.right)) {
            m.left = Math.min(x, m.right - MIN_SIZE);
        } else {
            m.right = Math.max(x, m.left + MIN_SIZE);
        }
        if (Math.abs(y - m.top) < Math.abs(y - m.bottom)) {
            m.top = Math.min(y, m.bottom - MIN_SIZE);
        } else {
            m.bottom = Math.max(y, m.top + MIN_SIZE);
        }
        invalidate();
        return true;
    }
}
