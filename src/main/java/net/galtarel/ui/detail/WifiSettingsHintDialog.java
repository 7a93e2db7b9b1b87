/*
 * Shows a Wi-Fi hint dialog, built from a different message, that also offers a shortcut to the
 * system Wi-Fi settings through its negative button.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import base.BaseDialogFragment;

import net.galtarel.R;

public class WifiSettingsHintDialog extends BaseDialogFragment {

    public static WifiSettingsHintDialog newInstance() {
        return new WifiSettingsHintDialog();
    }

    private void openWifiSettings() {
        // Opens the system Wi-Fi settings screen directly, with no result returned to this dialog.
        final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_wifi_settings_hint)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.settings, (d, w) -> openWifiSettings())
                .create();
    }
}
