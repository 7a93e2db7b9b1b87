package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.intro.IntroActivity;

/**
 * A settings entry that opens the intro screen when clicked, wired in both constructors so it
 * works whether created in code or from XML.
 */
public class IntroPreference extends Preference {

    public IntroPreference(Context context) {
        super(context);
        bindClick(context);
    }

    public IntroPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private void bindClick(Context context) {
        setOnPreferenceClickListener(arg -> {
            IntroActivity.start(context);
            // True marks the click as handled, so no further click handling runs.
            return true;
        });
    }
}
