/*
 * Dialog showing a connection message that includes the network name given to newInstance, with an
 * OK button that only dismisses.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;
import com.google.android.material.drawable.FtS.TagAndMessageStrings;
import net.galtarel.R;

public class WifiInfoDialog extends BaseDialogFragment {

    public static WifiInfoDialog newInstance(String ssid) {
        WifiInfoDialog dialog = new WifiInfoDialog();
        Bundle args = new Bundle();
        // Stored in the fragment arguments so the name survives the dialog being re-created.
        args.putString("ssid", ssid);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String argument = requireArguments().getString(TagAndMessageStrings.ssidKey);
        // The message comes from a string resource, with the name as its format argument.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.connect_message, argument))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
