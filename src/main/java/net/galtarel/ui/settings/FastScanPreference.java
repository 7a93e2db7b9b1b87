package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import j3.ThemeSetting;

/**
 * A pro-feature switch for fast scan; when locked, a click forces the switch off, because
 * showsProBadge returns false, and opens the purchase screen for this feature.
 */
public class FastScanPreference extends ProFeaturePreference {

    public FastScanPreference(Context context) {
        super(context);
    }

    public FastScanPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    protected ThemeSetting getProFeature() {
        return ThemeSetting.FAST_SCAN;
    }

    /**
     * A locked click sets the switch to this value, so it stays unchecked.
     */
    @Override
    protected boolean showsProBadge() {
        return false;
    }
}
