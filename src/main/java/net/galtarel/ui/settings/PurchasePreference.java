package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.MyApp;
import net.galtarel.ui.purchase.PurchaseActivity;

/**
 * A settings entry that logs an upgrade event with its source and then opens the purchase screen
 * with no specific feature, wired in both constructors for code and XML use.
 */
public class PurchasePreference extends Preference {

    public PurchasePreference(Context context) {
        super(context);
        bindClick(context);
    }

    public PurchasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private void bindClick(Context context) {
        setOnPreferenceClickListener(preference -> {
            MyApp.logEvent(context, "upgrade_pro", "from_settings");
            // Null means the purchase screen is opened without naming a pro feature.
            PurchaseActivity.start(context, null);
            return true;
        });
    }
}
