/*
 * Copies a text given at construction to the clipboard when performed, showing a copy icon and a
 * caller-chosen string resource as its label.
 */
package app.actions;

import android.content.Context;

import app.model.Action;
import androidx.fragment.app.FragmentActivity;
import app.util.ClipboardUtils;

import net.galtarel.R;

public class CopyClipboardAction extends Action {

    private final int labelResId;

    private final String text;

    public CopyClipboardAction(int labelResId, String text) {
        this.labelResId = labelResId;
        this.text = text;
    }

    @Override
    public void perform(FragmentActivity activity) {
        // Hands the stored text to ClipboardUtils with the activity as context, so nothing is
        // copied until perform runs.
        ClipboardUtils.copyText(activity, text);
    }

    @Override
    public int getIconResId() {
        return R.drawable.baseline_content_copy_24;
    }

    @Override
    public CharSequence getLabel(Context context) {
        return context.getString(labelResId);
    }

    @Override
    public String getName() {
        return "Copy Clipboard";
    }
}
