package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.JNEc.KeysAndMessages;

import base.BaseDialogFragment;

import java.util.regex.Pattern;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.ShownCodeKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.FeatureFlag;
import app.util.LocaleUtils;
import app.util.LocalizedStrings;

/**
 * Shows a one-time, non-cancelable message when a scanned code matches a pattern from a remote
 * configuration. showMatchingSpecialCode parses the SPECIAL_CODE_DIALOG flag as a JSON object
 * keyed by format key. Each value is an array of entries with a pattern, an id and per-locale
 * messages. The first entry whose pattern matches and that was not shown before is marked shown,
 * and its HTML message is posted to display on the next loop pass. onResume then makes links in
 * that message clickable.
 */
public class SpecialCodeDialog extends BaseDialogFragment {

    static private final String KEY_MESSAGE = "message";

    public SpecialCodeDialog() {
        // Set in the constructor, so every instance, including a recreated one, ignores back
        // presses and outside taps.
        setCancelable(false);
    }

    private static SpecialCodeDialog newInstance(String message) {
        final SpecialCodeDialog dialog = new SpecialCodeDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    static boolean showMatchingSpecialCode(final FragmentActivity activity, ScanRecord content) {
        try {
            // A malformed flag value throws a JSONException, which is logged, and the method
            // returns false.
            JSONObject specialBarcodes = new JSONObject(FeatureFlag.SPECIAL_CODE_DIALOG.getValue());

            String format = content.getFormat().getKey();
            final JSONArray barcodes = specialBarcodes.optJSONArray(format);
            // Formats without an entry in the configuration never show a dialog.
            if (barcodes == null) {
                return false;
            }

            int n = barcodes.length();
            for (int i = 0; i < n; i++) {
                JSONObject entry = barcodes.optJSONObject(i);
                String code = content.getText();
                // Pattern.matches needs the whole text to match, not just a substring.
                if (Pattern.matches(entry.optString(KeysAndMessages.patternKey), code)) {
                    final String id = entry.optString("id");
                    // The event is logged for each matching entry, including entries already
                    // shown.
                    MyApp.logEvent(activity, "special_code", id);

                    // Entries already shown are skipped, and the loop moves on to the next entry.
                    if (!ShownCodeKey.SPECIAL_CODE_DIALOGS_SHOWN.isShown(activity, id)) {
                        final String message = LocalizedStrings.getLocalizedText(activity, entry.optJSONObject("messages"));
                        // A missing translation is logged with the locale, and the entry is
                        // skipped rather than showing an empty dialog.
                        if (message == null || message.isEmpty()) {
                            MyApp.logEvent(activity, "special_code_missing", id + " " + LocaleUtils.getLocaleTag(activity));
                            continue;
                        }

                        // Posting defers showing until the current work finishes. The no-argument
                        // Handler needs the calling thread to have a Looper.
                        new Handler().post(() -> {
                            ShownCodeKey.SPECIAL_CODE_DIALOGS_SHOWN.markShown(activity, id);
                            SpecialCodeDialog.newInstance(message).show(activity);
                        });
                        // Returns true once a dialog is scheduled, before it actually appears.
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            MyApp.logException(new SpecialCodeException(e));
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

        Bundle args = requireArguments();
        builder.setMessage(Html.fromHtml(args.getString(KEY_MESSAGE)))
               .setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The message view exists only after the dialog is shown, so link handling is attached
        // here rather than in onCreateDialog.
        View view = getDialog().findViewById(android.R.id.message);
        if (view instanceof TextView) {
            ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
