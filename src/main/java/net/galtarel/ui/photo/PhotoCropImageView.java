/*
 * An image view that shows a named picture scaled to its own size and reports the user's crop as
 * fractions of that picture. The picture is reloaded whenever a new name is set and on every
 * layout change that leaves the view with a positive size. Crop rectangles from the base class are
 * divided by the current bitmap's size.
 */
package net.galtarel.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

import cropview.BaseCropImageView;

import app.util.BitmapUtils;

public class PhotoCropImageView extends BaseCropImageView {

    private String pictureName;

    public PhotoCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLayoutListener();
    }

    private void addLayoutListener() {
        this.addOnLayoutChangeListener(this::handleLayoutChange);
    }

    private void handleLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Loading is skipped while either dimension is zero, since the bitmap is sized to the
        // view.
        if (getWidth() > 0 && getHeight() > 0) {
            loadCroppedPicture();
        }
    }


    private void loadCroppedPicture() {
        // The unit rectangle requests the whole picture at the view's current width and height.
        setImageBitmap(BitmapUtils.loadRegionBitmap(getContext(), pictureName, getWidth(), getHeight(), new RectF(0, 0, 1, 1)));
    }

    public RectF getRelativeCropRect() {
        RectF absoluteCropRect = getActualCropRect();

        // Normalize crop rectangle by dividing it by total image size to get a value from 0 to 1.
        Bitmap imageBitmap = getImageBitmap();
        // With no bitmap loaded, the whole image is reported as the crop.
        if (imageBitmap == null) {
            return new RectF(0, 0, 1, 1);
        }
        int imageWidth = imageBitmap.getWidth();
        int imageHeight = imageBitmap.getHeight();
        // For example, a crop left edge of 50 on a 200-pixel-wide bitmap gives 0.25; the clamps
        // keep each edge within 0 to 1.
        float x1 = Math.max(0, absoluteCropRect.left / imageWidth);
        float y1 = Math.max(0, absoluteCropRect.top / imageHeight);
        float x2 = Math.min(1, absoluteCropRect.right / imageWidth);
        float y2 = Math.min(1, absoluteCropRect.bottom / imageHeight);
        return new RectF(x1, y1, x2, y2);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The bitmap is cleared before saving, so it must be reloaded; the next layout change with
        // a positive size does that through loadCroppedPicture.
        setImageBitmap(null);
        return super.onSaveInstanceState();
    }


    // Sets the base class's private crop frame field "m" via reflection.
    public void setFrameRectViaReflection(RectF rect) {
        try {
            Field field = BaseCropImageView.class.getDeclaredField("m");
            field.setAccessible(true);
            // Any reflection failure is rethrown unchecked; invalidate then redraws with the new
            // frame.
            field.set(this, rect);
            invalidate();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setPictureName(String pictureName) {
        // Loads at once, using the current width and height, which may still be zero before first
        // layout.
        this.pictureName = pictureName;
        loadCroppedPicture();
    }
}
