package prompts;

import android.content.Context;

import app.util.ProStatusChecker;
import base.BaseActivity;

/**
 * Whether the user is on the free version: then ads, pro locks and purchase offers are shown.
 */
public abstract class AdEligibility {

    /**
     * True for a free user, one who has not bought the pro version.
     */
    public static boolean isEligible(Context context) {
        return !ProStatusChecker.isAvailable(context);
    }

    public static boolean canShowAds(Context context) {
        return isEligible(context);
    }

    public static boolean canShowAdsIn(BaseActivity activity) {
        return canShowAds(activity) && !activity.isAdsDisabled();
    }
}
