package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import j3.ThemeSetting;

/**
 * A pro-feature switch for the duplicate barcodes setting; when locked, a click leaves the switch
 * checked, because showsProBadge returns true, and opens the purchase screen for this feature.
 */
public class DuplicateBarcodesPreference extends ProFeaturePreference {

    public DuplicateBarcodesPreference(Context context) {
        super(context);
    }

    public DuplicateBarcodesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    protected ThemeSetting getProFeature() {
        return ThemeSetting.DUPLICATE_BARCODES;
    }

    /**
     * ProFeaturePreference passes this value to setChecked on a locked click.
     */
    @Override
    protected boolean showsProBadge() {
        return true;
    }
}
