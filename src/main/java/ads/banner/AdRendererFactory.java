/*
 * Creates network ad renderers through AdRendererProvider and defines the ad placements, each
 * holding two string resource ids.
 */
package ads.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import adnetwork.AdRendererProvider;

import net.galtarel.R;

public abstract class AdRendererFactory {
    @NonNull
    public static BannerAdRenderer createRenderer(@NonNull Context context, @NonNull AdPlacement placement) {
        return AdRendererProvider.create(context, placement);
    }

    public enum AdPlacement {
        /**
         * BANNER is the only placement that answers true, which selects the animated in-house
         * layout and the short-side width in AdDisplayUtils.
         */
        BANNER(R.string.ad_banner_layout, R.string.ad_banner_title) {
            @Override
            public boolean usesBannerLayout() {
                return true;
            }
        },
        CONTENT(R.string.ad_content_layout, R.string.ad_content_title);

        private final int layoutResId;
        private final int titleResId;

        AdPlacement(int layoutResId, int titleResId) {
            this.layoutResId = layoutResId;
            this.titleResId = titleResId;
        }

        public boolean usesBannerLayout() {
            return false;
        }
    }
}
