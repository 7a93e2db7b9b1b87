package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.help.HelpActivity;

/**
 * A settings entry that opens the help screen when clicked, wired in both constructors so it works
 * whether created in code or from XML.
 */
public class HelpPreference extends Preference {

    public HelpPreference(Context context) {
        super(context);
        bindClick(context);
    }

    public HelpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private void bindClick(Context context) {
        setOnPreferenceClickListener(arg -> {
            HelpActivity.launch(context);
            // True marks the click as handled, so no further click handling runs.
            return true;
        });
    }
}
