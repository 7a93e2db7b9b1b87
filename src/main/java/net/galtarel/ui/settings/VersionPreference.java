package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import p3.buildinfo.Version;

import app.util.PlayStoreLinks;

/**
 * A settings entry that shows the build's version summary and opens a store page when clicked, set
 * up in both constructors so it works whether created in code or from XML.
 */
public class VersionPreference extends Preference {

    public VersionPreference(Context context) {
        super(context);
        bindClick(context);
    }

    public VersionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private void bindClick(final Context context) {
        // Set once at construction, so the summary is fixed for the life of the preference.
        setSummary(Version.SUMMARY);
        setOnPreferenceClickListener(preference -> {
            PlayStoreLinks.openBarcodeScannerPro(context);
            return true;
        });

    }
}
