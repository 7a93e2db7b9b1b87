// Stand-in for the ad network's renderer provider: the ad network is an outside service, so its
// renderers show nothing (the in-house ad takes its place while the network is off).
package adnetwork;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ads.banner.AdRendererFactory;
import ads.banner.BannerAdRenderer;
import app.util.DensityUtils;
import base.BaseActivity;

public abstract class AdRendererProvider {
    private static final int BANNER_HEIGHT_DP = 50;

    public static BannerAdRenderer create(Context context, AdRendererFactory.AdPlacement placement) {
        return new EmptyRenderer();
    }

    public static int getBannerHeight(BaseActivity activity) {
        return DensityUtils.dpToPx(activity, BANNER_HEIGHT_DP);
    }

    /**
     * Renders nothing and holds nothing to release.
     */
    private static class EmptyRenderer implements BannerAdRenderer {
        @Override
        public void render(@Nullable FrameLayout target) {
        }
    }
}
