/*
 * Carries one configured product search (a name, a display label, a URL and an optional
 * description object) and turns it into a price lookup for a scanned code.
 */
package app.product;

import app.price.PaApiPriceSource;
import app.price.PriceSource;
import app.price.TemplatePriceSource;

import android.content.Context;

import net.galtarel.ui.settings.AppPrefs;

import org.json.JSONObject;

public class ProductEntry {

    private final String name;
    private final String label;
    private final String url;
    private final JSONObject data;

    ProductEntry(String name, String label, String url, JSONObject data) {
        this.name = name;
        this.label = label;
        this.url = url;
        this.data = data;
    }

    /**
     * Returns a price source only when a description exists and the product-info preference is on,
     * which it is by default; the type field picks PaApiPriceSource or TemplatePriceSource, and
     * any other or missing type gives null.
     */
    public PriceSource search(Context context, String code) {
        if (data != null && AppPrefs.PRODUCT_INFO_ENABLED.getBoolean(context, true)) {
            String type = data.optString("type", null);
            if ("amazon".equals(type)) {
                return PaApiPriceSource.create(context, code, name, data);
            }
            if ("json".equals(type)) {
                return TemplatePriceSource.create(context, code, name, data);
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
