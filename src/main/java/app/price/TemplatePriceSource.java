/*
 * Describes a price source configured by a URL template, optional request headers and JSON paths
 * into the response. create reads the settings and returns a source only when urlTemplate and
 * productNamePath exist. Placeholders in the URL and in the header values are filled with the
 * keywords once, up front. fetch starts a new TemplateFetchTask, whose request reads the url,
 * paths, currency and headers back from this object.
 */
package app.price;

import android.content.Context;

import java.util.Iterator;
import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONObject;

import app.util.PlaceholderUtils;

public class TemplatePriceSource implements PriceSource {

    final Context context;
    final String url;
    final String key;
    final String productNamePath;
    final String pricePath;
    final String currencyPath;
    final String currency;
    final Map requestHeaders;

    private TemplatePriceSource(Context context, String keywords, String key, String urlTemplate,
                                String productNamePath, String pricePath, String currencyPath,
                                String currency, Map requestHeaders) {
        this.context = context;
        // The URL is fixed at construction, so every later fetch reuses the same filled-in
        // address.
        url = PlaceholderUtils.fillPlaceholders(urlTemplate, keywords);
        this.key = key;
        this.productNamePath = productNamePath;
        this.pricePath = pricePath;
        this.currencyPath = currencyPath;
        this.currency = currency;
        this.requestHeaders = requestHeaders;
    }

    public static PriceSource create(Context context, String keywords, String key, JSONObject settings) {

        String urlTemplate = settings.optString("urlTemplate", null);
        String productNamePath = settings.optString("productNamePath", null);
        String pricePath = settings.optString("pricePath", null);
        String currencyPath = settings.optString("currencyPath", null);
        String currency = settings.optString("currency", null);
        // This stays null when the settings hold no requestHeaders object, and TemplateRequest
        // then falls back to Volley's default headers.
        Map requestHeaders = null;
        JSONObject requestHeadersJson = settings.optJSONObject("requestHeaders");
        if (requestHeadersJson != null) {
            requestHeaders = new ArrayMap<>();
            for (Iterator i = requestHeadersJson.keys(); i.hasNext(); ) {
                String name = (String) i.next();
                if (name == null) continue;
                Object value = requestHeadersJson.opt(name);
                if (value == null) continue;
                // Non-string values are turned into text first, so a number 5 is sent as "5".
                String stringValue = PlaceholderUtils.fillPlaceholders(value.toString(), keywords);
                //noinspection unchecked
                requestHeaders.put(name, stringValue);
            }
        }
        // pricePath, currencyPath and currency are optional; without pricePath, or without both
        // currency settings, results carry the product name only.
        if (urlTemplate != null && productNamePath != null) {
            return new TemplatePriceSource(context, keywords, key, urlTemplate, productNamePath,
                    pricePath, currencyPath, currency, requestHeaders);
        }
        return null;
    }

    @Override
    public void fetch(final PreferenceThemeHelper callback) {
        // An AsyncTask instance can execute only once, so each fetch needs a new task.
        new TemplateFetchTask(this, callback).execute();
    }
}
