/*
 * Picks a localized string from a JSON object keyed by locale, falling back from language-country
 * to language and then to the "*" key.
 */
package app.util;

import android.content.Context;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocalizedStrings {
    public static String getLocalizedText(Context context, JSONObject localizedTexts) {
        if (localizedTexts == null) {
            return null;
        }
        Locale locale = LocaleUtils.getLocale(context);
        String language = locale.getLanguage();
        // For German in Austria the keys tried are "de-AT", "de", then "*". optString gives "" for
        // a missing key, which moves the lookup on to the next key.
        String text = localizedTexts.optString(language + '-' + locale.getCountry(), "");
        if (text.isEmpty()) {
            text = localizedTexts.optString(language, "");
        }
        if (text.isEmpty()) {
            text = localizedTexts.optString("*", "");
        }
        // If no key matches, "" is returned. A match that is only whitespace becomes null, and any
        // other match is returned trimmed.
        if (!text.isEmpty() && (text = text.trim()).isEmpty()) {
            text = null;
        }
        return text;
    }

    /**
     * The flag value must be JSON object text, or the JSONObject constructor throws JSONException.
     */
    public static String getLocalizedTextFrom(Context context, FeatureFlag flag) throws JSONException {
        return getLocalizedText(context, new JSONObject(flag.getValue()));
    }
}
