/*
 * Shows or hides an activity's bottom banner container and fills it through AdRendererCache with
 * the BANNER placement. releaseBanner releases that placement's renderer for the current
 * orientation.
 */
package ads.banner;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import base.BaseActivity;

import net.galtarel.R;

import app.util.FeatureFlag;

import prompts.AdEligibility;

import adnetwork.AdRendererProvider;

public abstract class BannerAdHelper {
    public static void releaseBanner(@NonNull BaseActivity activity) {
        AdRendererCache.releaseRenderer(activity, AdRendererFactory.AdPlacement.BANNER);
    }

    public static void updateBannerVisibility(@NonNull BaseActivity activity) {
        View view = activity.findViewById(R.id.banner_container);
        // Activities without the container are left alone.
        if (view == null) return;

        if (AdEligibility.canShowAdsIn(activity) && FeatureFlag.BANNER_BOTTOM_ENABLED.isEnabled()) {
            view.setVisibility(View.VISIBLE);
            // LinearLayout params assume the container sits in a LinearLayout; the height comes
            // from the ad provider.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdRendererProvider.getBannerHeight(activity)));

            AdRendererCache.loadIntoLayout(view, AdRendererFactory.AdPlacement.BANNER);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
