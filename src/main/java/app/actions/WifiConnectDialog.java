/*
 * A notice dialog carrying the Wi-Fi suggestion message, tied to the WIFI_CONNECT_DIALOG_SHOWN
 * preference; showOnce displays it only while that preference reads false.
 */
package app.actions;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.NoticeDialog;

import net.galtarel.R;
import net.galtarel.ui.settings.AppPrefs;

public class WifiConnectDialog extends NoticeDialog {
    /**
     * A missing preference counts as false, so the dialog shows until true is stored.
     */
    static void showOnce(FragmentActivity fragmentActivity) {
        if (AppPrefs.WIFI_CONNECT_DIALOG_SHOWN.getBoolean(fragmentActivity, false)) {
            return;
        }
        new WifiConnectDialog().show(fragmentActivity);
    }

    @Override 
    protected CharSequence getMessage() {
        return getString(R.string.wifi_suggestion_notice);
    }

    @Override 
    protected AppPrefs getShownPreference() {
        return AppPrefs.WIFI_CONNECT_DIALOG_SHOWN;
    }

    @Override 
    protected void onShown() {
    }
}
