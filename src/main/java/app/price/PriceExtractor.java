/*
 * Walks a parsed JSON response along slash-separated paths to a product name, a currency code and
 * a price, and joins them through the name_and_price string resource. Without a name string it
 * returns null. When the price or currency is absent, not numeric, or cannot be formatted, it
 * returns the name alone.
 */
package app.price;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import net.galtarel.R;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class PriceExtractor {

    /**
     * Every segment is applied even after a miss, because resolveSegment turns a non-object into
     * null; for "a/b" on {"a":[{"b":"x"}]} the array becomes its first element and "x" comes back.
     */
    private static Object resolvePath(Object tree, String path) {
        String[] names = path.split("/");
        for (String name : names) {
            tree = resolveSegment(tree, name);
        }
        return tree;
    }

    private static Object resolveSegment(Object tree, String name) {
        if (tree instanceof JSONObject) {
            Object result = ((JSONObject) tree).opt(name);
            // arrays are descended into through their first element
            while (result instanceof JSONArray) {
                // Nested arrays are unwrapped until a non-array is reached; an empty array yields
                // null.
                result = ((JSONArray) result).opt(0);
            }
            return result;
        }
        return null;
    }

    static String extractFormattedPrice(Context context, JSONObject tree, String productNamePath, String pricePath, String currency, String currencyPath) {

        Object name = resolvePath(tree, productNamePath);
        if (name instanceof String) {
            String productName = (String) name;
            // A fixed currency takes precedence over currencyPath, which is read only when
            // currency is null.
            if (pricePath != null && (currency != null || currencyPath != null)) {
                Object value;
                if (currency == null) {
                    value = resolvePath(tree, currencyPath);
                } else {
                    value = currency;
                }
                if (value instanceof String) {
                    currency = (String) value;
                    value = resolvePath(tree, pricePath);
                    if (value instanceof String) {
                        // A numeric string is parsed here, outside the try below, so text that is
                        // not a number throws to the caller instead of falling back to the name.
                        value = Double.parseDouble((String) value);
                    }
                    if (value instanceof Number) {
                        try {
                            NumberFormat nf;
                            if ("USD".equalsIgnoreCase(currency)) {
                                nf = NumberFormat.getCurrencyInstance(Locale.US);
                            } else if ("EUR".equalsIgnoreCase(currency)) {
                                nf = NumberFormat.getCurrencyInstance(Locale.GERMANY);
                            } else if ("GBP".equalsIgnoreCase(currency)) {
                                nf = NumberFormat.getCurrencyInstance(Locale.UK);
                            } else if ("JPY".equalsIgnoreCase(currency)) {
                                nf = NumberFormat.getCurrencyInstance(Locale.JAPAN);
                            } else {
                                nf = NumberFormat.getCurrencyInstance();
                            }
                            // An unknown currency code throws here and is caught below, leaving
                            // only the name; with USD, 12.5 formats as "$12.50" under Locale.US.
                            nf.setCurrency(Currency.getInstance(currency));
                            return context.getString(R.string.name_and_price, productName, nf.format(value));
                        } catch (Exception e) {
                            // use productName without price
                        }
                    }
                }
            }
            return productName;
        }
        return null;
    }
}
