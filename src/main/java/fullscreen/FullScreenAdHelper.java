package fullscreen;

import android.app.Activity;
import android.content.Intent;

import base.BaseActivity;
import net.galtarel.ad.NativeInterstitialActivity;
import prompts.AdEligibility;

/**
 * The full-screen ad of a screen: loaded on resume while the user may see ads, shown once as the
 * in-house interstitial screen.
 */
public class FullScreenAdHelper {
    private boolean loaded;

    public void load(BaseActivity activity) {
        loaded = AdEligibility.canShowAdsIn(activity);
    }

    public void show(Activity activity) {
        if (!loaded) return;
        loaded = false;
        activity.startActivity(new Intent(activity, NativeInterstitialActivity.class));
    }
}
