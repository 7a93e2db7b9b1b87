/*
 * Contract for price sources: each fetch reports a formatted description through the callback's
 * onPrice.
 */
package app.price;

public interface PriceSource {

    void fetch(PreferenceThemeHelper callback);
}
