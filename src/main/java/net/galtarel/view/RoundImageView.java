/*
 * Image view that clips its drawing to a rounded rectangle inside its padding, with a corner
 * radius from the cornerRadius attribute. onLayout rebuilds the clip path when bounds change, and
 * onDraw applies it before the image draws, so a layout pass must come before drawing.
 */
package net.galtarel.view;

import app.attr.AttrIdTable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.galtarel.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Rebuilt in place on each changed layout, not reallocated.
     */
    private final Path clipPath = new Path();
    private float cornerRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, AttrIdTable.RES_ID_ARRAY, defStyleAttr, 0);
        try {
            // A missing attribute gives 0, which means square corners.
            cornerRadius = styledAttributes.getDimension(R.styleable.RoundImageView_cornerRadius, 0.0F);
        } finally {
            styledAttributes.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be set before super.onDraw so the image pixels are masked.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Update the clip path when this view's bounds change
        if (changed) {
            clipPath.reset();
            final int viewLeft = getPaddingLeft();
            final int viewTop = getPaddingTop();
            // Coordinates are local to the view, so the size comes from right minus left; a 200px
            // wide view with 10px padding per side clips from 10 to 190.
            final int viewRight = right - left - getPaddingRight();
            final int viewBottom = bottom - top - getPaddingBottom();
            clipPath.addRoundRect(viewLeft, viewTop, viewRight, viewBottom,
                    cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }
}
