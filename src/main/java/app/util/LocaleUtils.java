package app.util;

import android.content.Context;

import java.util.Locale;

public abstract class LocaleUtils {
    /**
     * The deprecated field exists on every API level, unlike getLocales().
     */
    public static Locale getLocale(Context context) {
        //noinspection deprecation
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The BCP 47 tag of the app's locale, e.g. "en-US".
     */
    public static String getLocaleTag(Context context) {
        return getLocale(context).toLanguageTag();
    }
}
