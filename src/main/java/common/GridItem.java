package common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One cell of a help grid: a label under a picture, optionally rotated and on a light background.
 */
public interface GridItem {
    String getLabel();

    Drawable getDrawable(Context context);

    float getRotation();

    boolean hasBackground();
}
