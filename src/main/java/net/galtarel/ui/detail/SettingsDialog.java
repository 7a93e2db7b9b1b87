/*
 * Shows a dialog that spells out a navigation path through the system settings and offers a button
 * to open the settings root. getPathText joins six localized labels with arrows. The message
 * embeds that path, and the positive button starts Settings.ACTION_SETTINGS.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.internal.DO.ExtrasAndKeys;

import base.BaseDialogFragment;

import net.galtarel.R;

import app.util.RtlUtils;

public class SettingsDialog extends BaseDialogFragment {

    public static SettingsDialog newInstance() {
        return new SettingsDialog();
    }
    /**
     * Builds "Settings > ... > store-label" from string resources.
     */
    private String getPathText() {
        String left;
        String arrow;
        String right;

        // In right-to-left locales, the Unicode embedding and marks keep the segments and arrows
        // ordered right to left inside surrounding text.
        if (RtlUtils.isRtl()) {
            left = "\u202b"; // RLE
            arrow = "\u200f > \u200f"; // RLM
            right = "\u202c"; // PDF
        } else {
            // Left-to-right text uses ExtrasAndKeys.emptyString as both the opening and the
            // closing wrapper.
            left = ExtrasAndKeys.emptyString;
            arrow = " > ";
            right = left;
        }

        return left + getString(R.string.settings) + arrow +
                getString(R.string.menu_group_application) + arrow +
                getString(R.string.app_name) + arrow +
                getString(R.string.title_permissions) + arrow +
                getString(R.string.pref_title_write_survey_results) + arrow +
                getString(R.string.title_store) + right;
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.dialog_message_settings, getPathText()))
                .setPositiveButton(R.string.settings, (d, w) -> openSettings())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
