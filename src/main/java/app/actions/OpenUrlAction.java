/*
 * Opens a stored URL through UrlOpener when performed; the label resource and icon default to
 * generic open-in-browser values, and subclasses such as OpenMapsAction can set their own.
 */
package app.actions;

import android.content.Context;

import app.model.Action;
import androidx.fragment.app.FragmentActivity;
import app.util.UrlOpener;

import net.galtarel.R;

public class OpenUrlAction extends Action {

    /**
     * Protected so subclasses can open the same URL their own way in an overridden perform.
     */
    protected final String url;

    private final int labelResId;

    private final int iconResId;

    public OpenUrlAction(String url) {
        this(url, R.string.open_url_action, R.drawable.baseline_open_in_browser_24);
    }

    public OpenUrlAction(String url, int labelResId, int iconResId) {
        this.url = url;
        this.labelResId = labelResId;
        this.iconResId = iconResId;
    }

    @Override
    public void perform(FragmentActivity activity) {
        UrlOpener.openUrl(activity, url);
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public CharSequence getLabel(Context context) {
        return context.getString(labelResId);
    }

    @Override
    public String getName() {
        return "Open URL";
    }
}
