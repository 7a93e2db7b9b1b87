/*
 * Built from one JSON entry of the billing service's details list; missing fields read as empty
 * strings or zero through optString and optLong. Only the purchased flag can change afterwards.
 */
package net.galtarel.ui.support;

import org.json.JSONObject;

/**
 * A product as the billing service lists it: id, shown price, currency, price and whether it is
 * owned.
 */
class Product {
    private final String id;
    private final String summary;
    private final String currency;
    private final double price;
    /**
     * Not final, so a later purchase can be marked with setPurchased.
     */
    private boolean purchased;

    Product(JSONObject details, boolean purchased) {
        id = details.optString("productId");
        summary = details.optString("price");
        currency = details.optString("price_currency_code");
        // Converts micros to units: 1,990,000 micros gives 1.99.
        price = details.optLong("price_amount_micros") / 1e6;
        this.purchased = purchased;
    }

    String getId() {
        return id;
    }

    String getSummary() {
        return summary;
    }

    String getCurrency() {
        return currency;
    }

    double getPrice() {
        return price;
    }

    boolean isPurchased() {
        return purchased;
    }

    void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
