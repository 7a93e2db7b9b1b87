/*
 * Builds a privacy disclosure dialog from a terms link stored in its arguments. The positive
 * button opens that link, and cancel only dismisses the dialog.
 */
package common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;

import net.galtarel.R;

import app.util.UrlOpener;

/**
 * The privacy disclosure: says where the terms are and opens them on request.
 */
public class DisclosureDialog extends BaseDialogFragment {
    public static DisclosureDialog newInstance(String termsUrl) {
        DisclosureDialog fragment = new DisclosureDialog();
        Bundle args = new Bundle();
        // The link is kept in the arguments and not in a field, because the arguments are restored
        // when the system recreates the dialog.
        args.putString("termsUrl", termsUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String termsUrl = requireArguments().getString("termsUrl");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.disclosure)
                .setMessage(getString(R.string.disclosure_message, termsUrl))
                .setPositiveButton(R.string.disclosure_open, (dialog, which) -> UrlOpener.openUrl(requireActivity(), termsUrl))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
