package app.util;

import android.text.TextUtils;

import java.util.Locale;

public abstract class RtlUtils {
    /**
     * Uses the default locale, not a context's configuration.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }
}
