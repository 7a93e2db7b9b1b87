package app.util;

import android.content.Context;
import android.content.res.ColorStateList;

public abstract class ColorUtils {
    public static ColorStateList getColorStateList2(Context ctx, int colorResId) {
        // With a null theme, theme attributes in the color list are not resolved.
        return ctx.getResources().getColorStateList(colorResId, null);
    }
}
