/*
 * Shows a Wi-Fi message whose negative button opens the system Wi-Fi settings. The OK button only
 * dismisses the dialog.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import base.BaseDialogFragment;

import net.galtarel.R;

public class WifiSettingsDialog extends BaseDialogFragment {

    public static WifiSettingsDialog newInstance() {
        return new WifiSettingsDialog();
    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_wifi_settings)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.settings, (d, w) -> openWifiSettings())
                .create();
    }
}
