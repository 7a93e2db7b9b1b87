package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.searches.SearchOptionsActivity;

/**
 * A settings entry that opens the search options list when clicked, wired in both constructors so
 * it works whether created in code or from XML.
 */
public class SearchOptionsPreference extends Preference {

    public SearchOptionsPreference(Context context) {
        super(context);
        bindClick(context);
    }

    public SearchOptionsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private void bindClick(final Context context) {
        setOnPreferenceClickListener(preference -> {
            SearchOptionsActivity.start(context);
            // True marks the click as handled, so no further click handling runs.
            return true;
        });
    }
}
