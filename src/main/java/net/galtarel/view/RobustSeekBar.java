/*
 * On Android versions before M, centres the seek bar thumb vertically. The constructors keep the
 * original thumb drawable. Each layout that changes the view's size wraps that drawable in a
 * LayerDrawable with equal top and bottom insets. On M and later the field stays null and onLayout
 * adds nothing.
 */
package net.galtarel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * SeekBar extension which centers the thumb drawable vertically on Android versions
 * before API level 23.
 */
public class RobustSeekBar extends AppCompatSeekBar {

    public RobustSeekBar(Context context) {
        super(context);
        setupThumb();
    }

    public RobustSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupThumb();
    }

    public RobustSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupThumb();
    }

    private Drawable thumb;

    private void setupThumb() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            this.thumb = getThumb();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (thumb != null && changed) {
            // A 48 px tall bar with a 24 px thumb gives a margin of 12 on each side.
            int margin = (this.getHeight() - thumb.getIntrinsicHeight()) / 2;
            // The stored original thumb is wrapped each time, not the layer set last, so insets
            // from earlier layouts never stack.
            LayerDrawable layer = new LayerDrawable(new Drawable[]{this.thumb});
            layer.setLayerInset(0, 0, margin, 0, margin);
            this.setThumb(layer);
        }
    }
}
