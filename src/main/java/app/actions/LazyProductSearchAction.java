/*
 * Opens a product search URL in a custom tab when EbayFilter allows it, and later shows a product
 * name fetched through a PriceSource as its description.
 */
package app.actions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import app.parsing.EbayFilter;
import app.price.PriceCallback;
import app.price.PriceSource;
import app.util.UrlOpener;

public class LazyProductSearchAction extends OpenUrlAction {

    private final String label;

    private final String name;

    private final PriceSource lookup;

    private final String query;

    private String productName;

    public LazyProductSearchAction(String url, String label, String name, PriceSource lookup) {
        super(url);
        this.query = url;
        this.label = label;
        this.name = name;
        this.lookup = lookup;
    }

    @Override
    public void perform(FragmentActivity activity) {
        // When the filter declines, perform does nothing at all.
        if (EbayFilter.shouldShowEbay(name, query, activity)) {
            UrlOpener.openUrlInCustomTab(activity, query);
        }
    }

    @Override
    public void loadProductName(PriceCallback callback) {
        // Fetches only while no name is stored and a source exists; once the callback has stored a
        // name, later calls do nothing.
        if (productName == null && lookup != null) {
            lookup.fetch(name -> {
                productName = name;
                callback.onLoaded();
            });
        }
    }

    @Override
    public CharSequence getDescription() {
        // Null until the fetch callback has run.
        return productName;
    }

    @Override
    public CharSequence getLabel(Context context) {
        return label;
    }

    @Override
    public String getName() {
        return name;
    }
}
