package net.galtarel.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.R;

import ui.labels.UiConstants;

import app.util.PlayStoreLinks;

/**
 * A settings entry that shares a store link for the app: it builds the link for a fixed package
 * name, puts it into a localized share text and starts a chooser over a send intent. The click is
 * wired in both constructors so it works whether created in code or from XML.
 */
public class ShareAppPreference extends Preference {

    public ShareAppPreference(Context context) {
        super(context);
        bindClick(context);
    }

    public ShareAppPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private static Intent createShareIntent(String shareText) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The MIME type decides which apps the chooser lists.
        sharingIntent.setType(UiConstants.shareMimeType);
        // A null title lets the chooser use its default heading.
        return Intent.createChooser(sharingIntent, null);
    }

    private void bindClick(final Context context) {
        setOnPreferenceClickListener(preference -> {
            String appUrl = PlayStoreLinks.playStoreUrl("com.teacapps.barcodescanner.pro");
            // The store URL fills the format argument of the share text resource.
            String shareText = context.getString(R.string.settings_share_text, appUrl);
            context.startActivity(createShareIntent(shareText));
            return true;
        });
    }
}
