package net.galtarel.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.license.LicenseActivity;

/**
 * A settings entry that starts the license screen with an explicit intent when clicked, wired in
 * both constructors so it works whether created in code or from XML.
 */
public class LicensePreference extends Preference {

    public LicensePreference(Context context) {
        super(context);
        bindClick(context);
    }

    public LicensePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private void bindClick(Context context) {
        setOnPreferenceClickListener(arg -> {
            // Started from the context given at construction, which must be able to start
            // activities.
            context.startActivity(new Intent(context, LicenseActivity.class));
            return true;
        });
    }
}
