package ads.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import adnetwork.AdRendererProvider;

public abstract class AdRendererFactory {
    @NonNull
    public static BannerAdRenderer createRenderer(@NonNull Context context, @NonNull AdPlacement placement) {
        return AdRendererProvider.create(context, placement);
    }

    public enum AdPlacement {
        /**
         * The numbers are resource ids and must match the generated resources.
         */
        BANNER(2131886134, 2131886418) {
            @Override
            public boolean usesBannerLayout() {
                return true;
            }
        },
        CONTENT(2131886178, 2131886419);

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
