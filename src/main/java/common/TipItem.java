/*
 * A help grid cell made from a label, a drawable resource id, a background switch and a rotation
 * in whole degrees, all fixed at construction.
 */
package common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Grid item showing a drawable resource with its label.
 */
public class TipItem implements GridItem {
    private final String label;
    private final int drawableRes;
    private final boolean background;
    private final int rotation;

    public TipItem(String label, int drawableRes, boolean background) {
        // The three-argument form means no rotation, so it passes 0 degrees.
        this(label, drawableRes, background, 0);
    }

    public TipItem(String label, int drawableRes, boolean background, int rotation) {
        this.label = label;
        this.drawableRes = drawableRes;
        this.background = background;
        this.rotation = rotation;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Drawable getDrawable(Context context) {
        // Looks up the drawable from the given context on every call, so the item keeps only the
        // resource id.
        return ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public float getRotation() {
        // The int degrees widen to float for the interface, so 90 becomes 90.0f.
        return rotation;
    }

    @Override
    public boolean hasBackground() {
        return background;
    }
}
