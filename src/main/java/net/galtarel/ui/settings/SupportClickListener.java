/*
 * Handles a click on the support row by opening SupportActivity with the context given at
 * construction.
 */
package net.galtarel.ui.settings;

import android.content.Context;

import androidx.preference.Preference;

import net.galtarel.ui.support.SupportActivity;

/**
 * Opens the support screen when its settings row is clicked.
 */
class SupportClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    SupportClickListener(SupportPreference preference, Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference clicked) {
        SupportActivity.launch(context);
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
