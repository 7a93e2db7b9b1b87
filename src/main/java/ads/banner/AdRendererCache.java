/*
 * Keeps one network ad renderer per placement and per screen orientation in static maps, creating
 * each on first request and reusing it for the rest of the process. loadIntoLayout either attaches
 * the in-house ad or renders the cached network renderer into the target. releaseRenderer tells
 * the renderer for the current orientation to render into nothing.
 */
package ads.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.EnumMap;

import app.util.DisplayUtils;

abstract class AdRendererCache {
    private static final EnumMap<AdRendererFactory.AdPlacement, BannerAdRenderer> portraitRenderers = new EnumMap<>(
            AdRendererFactory.AdPlacement.class);
    private static final EnumMap<AdRendererFactory.AdPlacement, BannerAdRenderer> landscapeRenderers = new EnumMap<>(
            AdRendererFactory.AdPlacement.class);

    static void loadIntoLayout(@NonNull View target, @NonNull AdRendererFactory.AdPlacement placement) {
        // Only FrameLayout targets are filled; any other view is left unchanged.
        if (!(target instanceof FrameLayout)) return;
        FrameLayout layout = (FrameLayout) target;
        if (AdDisplayUtils.shouldShowAds(layout.getContext())) {
            AdDisplayUtils.attachAdView(layout, placement);
        } else {
            BannerAdRenderer renderer = getOrCreateRenderer(placement, layout.getContext());
            layout.removeAllViewsInLayout();
            renderer.render(layout);
        }
    }

    @NonNull
    public static BannerAdRenderer getOrCreateRenderer(@NonNull AdRendererFactory.AdPlacement placement, @NonNull Context context) {
        EnumMap<AdRendererFactory.AdPlacement, BannerAdRenderer> renderers = selectRendererMap(context);
        BannerAdRenderer renderer = renderers.get(placement);
        if (renderer == null) {
            renderer = AdRendererFactory.createRenderer(context, placement);
            renderers.put(placement, renderer);
        }
        return renderer;
    }

    @NonNull
    private static EnumMap<AdRendererFactory.AdPlacement, BannerAdRenderer> selectRendererMap(@NonNull Context context) {
        return DisplayUtils.isPortrait(context) ? portraitRenderers : landscapeRenderers;
    }

    static void releaseRenderer(@NonNull Context context, @NonNull AdRendererFactory.AdPlacement placement) {
        BannerAdRenderer renderer = selectRendererMap(context).get(placement);
        // Passes null as the target while the renderer stays in the map, so a later load reuses
        // it; a placement never created in this orientation is skipped.
        if (renderer != null) renderer.render(null);
    }
}
