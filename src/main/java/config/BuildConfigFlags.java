package config;

import android.app.Activity;

import base.BaseActivity;

/**
 * Build-time switches. This build has no ad network and no special-offers partner.
 */
public abstract class BuildConfigFlags {

    public static final boolean specialOffersEnabled = false;

    public static final boolean adNetworkEnabled = false;

    /**
     * Shows the partner's special offers; without a partner in this build there is nothing to show.
     */
    public static void showSpecialOffers(BaseActivity activity) {
    }

    /**
     * Called when the main screen resumes for a free user: brings up the special offers when the
     * build has them.
     */
    public static void apply(Activity activity) {
        if (specialOffersEnabled && activity instanceof BaseActivity) {
            showSpecialOffers((BaseActivity) activity);
        }
    }
}
