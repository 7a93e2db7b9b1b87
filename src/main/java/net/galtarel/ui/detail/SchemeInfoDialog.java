/*
 * Shows an informational dialog about a URI scheme, with the scheme and its '://' separator set in
 * bold inside a formatted message string.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;

import net.galtarel.R;

public class SchemeInfoDialog extends BaseDialogFragment {

    public static SchemeInfoDialog newInstance(String scheme) {
        SchemeInfoDialog res = new SchemeInfoDialog();
        Bundle args = new Bundle();
        args.putString("scheme", scheme);
        res.setArguments(args);
        return res;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String scheme = requireArguments().getString("scheme");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // A left-to-right mark follows the separator so the scheme keeps its direction inside
        // right-to-left text; the mark is also part of the bolded span.
        String schemeText = scheme + "://\u200e";
        String text = getString(R.string.scheme_info_text, schemeText, scheme);
        SpannableString res = new SpannableString(text);
        // The span is set only where the formatted text contains the scheme text; if the string
        // resource leaves it out, indexOf gives -1 and the message stays unstyled.
        int start = text.indexOf(schemeText);
        if (start != -1) {
            res.setSpan(new StyleSpan(Typeface.BOLD), start, start + schemeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.setMessage(res)
               .setPositiveButton(android.R.string.ok, (dialog, id) -> {});
        return builder.create();
    }
}
