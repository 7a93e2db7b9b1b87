/*
 * Shows the product search notice through NoticeDialog. newInstance stores the query under "query"
 * in the arguments, and onConfirm reads it back and passes it with the activity to
 * SearchUtils.launchSearch.
 */
package app.search;

import android.os.Bundle;

import app.dialogs.NoticeDialog;
import app.util.SearchUtils;

import net.galtarel.R;
import net.galtarel.ui.settings.AppPrefs;

/**
 * Explains the product search the first time it is used; OK then runs the web search.
 */
public class ProductSearchDialog extends NoticeDialog {

    public static ProductSearchDialog newInstance(String query) {
        ProductSearchDialog dialog = new ProductSearchDialog();
        Bundle args = new Bundle();
        // Arguments, unlike fields, survive the fragment being recreated, so OK still finds the
        // query.
        args.putString("query", query);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected AppPrefs getShownPreference() {
        return AppPrefs.PRODUCT_SEARCH_EXPLANATION_SHOWN;
    }

    @Override
    protected CharSequence getMessage() {
        return getText(R.string.product_search_explanation);
    }

    @Override
    protected void onConfirm() {
        SearchUtils.launchSearch(requireActivity(), requireArguments().getString("query"));
    }
}
