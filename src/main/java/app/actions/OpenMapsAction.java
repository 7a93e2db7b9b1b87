/*
 * Opens a maps URL built from a search query in an external app, and sends the user to the store
 * page of the maps package when no app can handle it.
 */
package app.actions;

import android.content.ActivityNotFoundException;

import androidx.fragment.app.FragmentActivity;
import app.util.MapUtils;
import app.util.PlayStoreLinks;
import app.util.UrlOpener;

import net.galtarel.R;

public class OpenMapsAction extends OpenUrlAction {

    public OpenMapsAction(String query) {
        super(MapUtils.buildMapsUrl(query), R.string.open_in_maps_action, R.drawable.baseline_maps_24);
    }

    @Override
    public void perform(FragmentActivity activity) {
        try {
            UrlOpener.openUrlExternally(activity, url);
        } catch (ActivityNotFoundException e) {
            PlayStoreLinks.openPlayStore(activity, "com.google.android.apps.maps");
        }
    }
}
