/*
 * Resolves a theme attribute to its raw data word, such as a color int; references are followed
 * because resolveRefs is true.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeUtils {

    public static int resolveThemeAttribute(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attribute, typedValue, true);
        return typedValue.data;
    }
}
