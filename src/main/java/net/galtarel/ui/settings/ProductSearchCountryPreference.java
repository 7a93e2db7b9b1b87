package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import net.galtarel.ui.country.ProductSearchCountyActivity;

/**
 * A settings entry that opens the product search country screen when clicked, wired in both
 * constructors so it works whether created in code or from XML.
 */
public class ProductSearchCountryPreference extends Preference {

    public ProductSearchCountryPreference(Context context) {
        super(context);
        bindClick(context);
    }

    public ProductSearchCountryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private void bindClick(final Context context) {
        setOnPreferenceClickListener(preference -> {
            ProductSearchCountyActivity.start(context);
            // True marks the click as handled, so no further click handling runs.
            return true;
        });
    }
}
