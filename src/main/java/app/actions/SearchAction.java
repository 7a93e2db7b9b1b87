/*
 * Opens a given search URL through UrlOpener when performed, and shows the caller-supplied label
 * text rather than a string resource.
 */
package app.actions;

import android.content.Context;

import app.model.Action;
import androidx.fragment.app.FragmentActivity;
import app.util.UrlOpener;

import net.galtarel.R;

public class SearchAction extends Action {

    /**
     * Returned as is by getLabel, with no resource lookup or formatting, whatever context is
     * passed.
     */
    private final String label;

    private final String url;

    public SearchAction(String label, String url) {
        this.label = label;
        this.url = url;
    }

    @Override
    public void perform(FragmentActivity activity) {
        UrlOpener.openUrl(activity, url);
    }

    @Override
    public int getIconResId() {
        return R.drawable.baseline_text_snippet_24;
    }

    @Override
    public CharSequence getLabel(Context context) {
        return label;
    }

    @Override
    public String getName() {
        return "Search Option";
    }
}
