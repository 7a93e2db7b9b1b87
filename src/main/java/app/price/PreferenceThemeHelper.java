package app.price;

/** Told the product name, or name and price, that a price source has found. */
public interface PreferenceThemeHelper {

    void onPrice(String price);
}
