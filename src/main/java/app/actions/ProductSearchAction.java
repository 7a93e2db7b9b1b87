/*
 * Searches for a barcode, but shows an explanation dialog instead until a stored preference marks
 * it as shown.
 */
package app.actions;

import androidx.fragment.app.FragmentActivity;
import app.search.ProductSearchDialog;
import app.util.SearchUtils;

import net.galtarel.R;
import net.galtarel.ui.settings.AppPrefs;

public class ProductSearchAction extends BaseTitledAction {

    public ProductSearchAction(String barcode) {
        super(barcode, R.string.product_search_action);
    }

    @Override
    public void perform(FragmentActivity activity) {
        if (!AppPrefs.PRODUCT_SEARCH_EXPLANATION_SHOWN.getBoolean(activity, false)) {
            // Returns without searching; the search starts directly only once the preference reads
            // true.
            ProductSearchDialog.newInstance(query).show(activity);
            return;
        }
        SearchUtils.launchSearch(activity, query);
    }
}
