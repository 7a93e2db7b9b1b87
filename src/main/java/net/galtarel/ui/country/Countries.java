package net.galtarel.ui.country;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import app.util.LocaleUtils;
import net.galtarel.R;

/**
 * The countries offered for product searches: a separator row that stands for no country, then
 * every ISO country by its name in the app's language.
 */
public abstract class Countries {

    private static final String SEPARATOR_CODE = "-";

    public static boolean isSeparatorCode(String code) {
        return SEPARATOR_CODE.equals(code);
    }

    /** A null code (nothing chosen) reads as the automatic choice. */
    public static String getDisplayNameForCode(Context context, String code) {
        if (code == null) {
            return context.getString(R.string.country_automatic);
        }
        if (isSeparatorCode(code)) {
            return context.getString(R.string.country_none);
        }
        return new Locale("", code).getDisplayCountry(LocaleUtils.getLocale(context));
    }

    static List<String> getCodes(Context context) {
        List<String> codes = new ArrayList<>(Arrays.asList(Locale.getISOCountries()));
        Map<String, String> names = new HashMap<>();
        for (String code : codes) {
            names.put(code, getDisplayNameForCode(context, code));
        }
        Collections.sort(codes, (a, b) -> names.get(a).compareTo(names.get(b)));
        codes.add(0, SEPARATOR_CODE);
        return codes;
    }
}
