/*
 * Reports whether the JVM default locale lays text out right to left.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public abstract class RtlUtils {
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
