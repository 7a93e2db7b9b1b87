/*
 * Reads the product-search JSON from a feature flag and parses it into entries for the caller.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;

import app.util.FeatureFlag;

import java.util.Collections;

import net.galtarel.MyApp;

import org.json.JSONObject;

public abstract class ProductSearches {
    public static Iterable<ProductEntry> getProductSearches(Context context) {
        // Any exception from JSON parsing or the parser is logged in wrapped form and answered
        // with an empty list; an empty flag also gives an empty list.
        try {
            String json = FeatureFlag.PRODUCT_SEARCHES.getValue();
            if (!TextUtils.isEmpty(json)) {
                return ProductParser.parseEntries(new JSONObject(json), context);
            }
        } catch (Exception e) {
            MyApp.logException(new ProductSearchException(e));
        }
        return Collections.emptyList();
    }
}
