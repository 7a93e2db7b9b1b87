/*
 * Builds the list of product searches for the current user from a JSON configuration. parseEntries
 * picks a country code, reads that country's array of search keys, and looks up each key in the
 * object under ProductJsonKeys.searchesKey. When a search names a template, it merges the search's
 * own fields into that template's definition as placeholder values. createEntry then checks for
 * the required name, label and URL and fills every placeholder through TemplateFiller. An entry
 * that fails a lookup is skipped without failing the whole list, and the result keeps the order of
 * the country's key array.
 */
package app.product;

import app.util.JsonUtils;
import app.util.LocaleUtils;
import app.util.SimUtils;

import Y0.NNZ.ProductJsonKeys;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.preference.internal.DO.ExtrasAndKeys;
import androidx.vectordrawable.graphics.drawable.JNEc.KeysAndMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import androidx.collection.ArrayMap;

import java.util.Map;

import net.galtarel.R;
import net.galtarel.ui.country.Countries;
import net.galtarel.ui.settings.PreferenceKey2;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class ProductParser {

    @Nullable
    private static ProductEntry createEntry(Context context, JSONObject j, String loc, Map<String, String> values) {
        String name = j.optString("name", null);
        if (name == null) {
            return null;
        }
        JSONObject o = j.optJSONObject("labels");
        String label = (o != null) ? o.optString(loc, null) : context.getString(R.string.product_search_fallback_label, name);
        if (label == null && o != null) {
            label = o.optString("*", null);
            if (label == null) {
                return null;
            }
        }
        String url = j.optString(ExtrasAndKeys.urlKey, null);
        if (url == null) {
            return null;
        }

        JSONObject data = j.optJSONObject("description");
        name = TemplateFiller.fillTemplate(name, values);
        label = TemplateFiller.fillTemplate(label, values);
        url = TemplateFiller.fillTemplate(url, values);
        // A missing description stays null, and ProductEntry.search then returns null for this
        // entry.
        data = TemplateFiller.fillTemplateObject(data, values);
        return new ProductEntry(name, label, url, data);
    }

    static Iterable<ProductEntry> parseEntries(JSONObject j, Context context) {
        // Load the current locale
        Locale locale = LocaleUtils.getLocale(context);

        // Get the input of the user about the country related to this search
        String inputCountryCode = PreferenceKey2.PRODUCT_SEARCH_COUNTRY.getValue(context, null);
        // A country the user chose wins, and a separator entry from the country list means no
        // searches at all. Otherwise the SIM country is used, and an empty SIM value falls back to
        // the locale's country.
        String countryCode;
        if (inputCountryCode != null) {
            // If a country code was entered by the user, advise the country code to use, as
            // entered by user.
            countryCode = inputCountryCode;

            if (Countries.isSeparatorCode(countryCode)) {
                return Collections.emptyList();
            }
        } else {
            // No input from user. Advise to use the detected country and fall back to the locale.
            countryCode = SimUtils.getSimCountryCode(context);
            if (countryCode.isEmpty()) {
                countryCode = locale.getCountry();
            }
        }

        JSONObject o = j.optJSONObject("countries");
        if (o == null) {
            return Collections.emptyList();
        }
        // Each country maps to an array of search keys. A country with no array uses the array
        // under the default key, and with neither the result is empty.
        JSONArray array = o.optJSONArray(countryCode);
        if (array == null) {
            // No country-specific searches available
            array = o.optJSONArray(KeysAndMessages.defaultKey);
        }
        if (array == null) {
            return Collections.emptyList();
        }
        o = j.optJSONObject(ProductJsonKeys.searchesKey);
        if (o == null) {
            return Collections.emptyList();
        }
        String loc = locale.getLanguage();
        List<ProductEntry> products = new ArrayList<>();
        // A key that appears twice in the array produces two entries; null keys and keys with no
        // matching search are skipped.
        for (int i = 0, n = array.length(); i < n; i++) {
            String key = array.optString(i, null);
            if (key == null) {
                continue;
            }
            JSONObject search = o.optJSONObject(key);
            if (search == null) {
                continue;
            }
            ProductEntry product;
            String template = search.optString("template", null);
            if (template == null) {
                product = createEntry(context, search, loc, Collections.<String, String>emptyMap());
            } else {
                JSONObject templates = j.optJSONObject("templates");
                if (templates == null) {
                    continue;
                }
                JSONObject definition = templates.optJSONObject(template);
                if (definition == null) {
                    continue;
                }
                // Collect the placeholder values, picking the localized one where a map is given
                Map<String, String> values = new ArrayMap<>();
                // Every field except template becomes a placeholder value. Strings are used as
                // they are, objects are read by language and then by the default key, and other
                // types are ignored. For example, {"template":"t","site":"x"} with a definition
                // named "Shop $site$" gives the name "Shop x".
                for (String field : (Iterable<String>) JsonUtils.keys(search)) {
                    if ("template".equals(field)) {
                        continue;
                    }
                    Object obj = search.opt(field);
                    if (obj instanceof String) {
                        values.put(field, (String) obj);
                        continue;
                    }
                    if (obj instanceof JSONObject) {
                        JSONObject localized = (JSONObject) obj;
                        String value = localized.optString(loc, null);
                        if (value == null) {
                            value = localized.optString(KeysAndMessages.defaultKey, null);
                        }
                        if (value != null) {
                            values.put(field, value);
                        }
                    }
                }
                product = createEntry(context, definition, loc, values);
            }
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }
}
