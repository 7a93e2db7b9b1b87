/*
 * Shows, loads, preloads and releases the CONTENT placement ad in a content_ad_container view
 * through AdRendererCache. showContentAdIfEnabled makes the container visible before loading into
 * it, while showContentAdContainer only changes visibility.
 */
package ads.banner;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseActivity;

import net.galtarel.R;

import app.util.FeatureFlag;

import prompts.AdEligibility;

public abstract class ContentAdHelper {
	private static void loadContentAdView(@NonNull BaseActivity activity)
	{
		View view=activity.findViewById(R.id.content_ad_container);
		if(view != null) loadContentAd(view);
	}
	
	public static void loadContentAd(@NonNull View target)
	{
		AdRendererCache.loadIntoLayout(target, AdRendererFactory.AdPlacement.CONTENT);
	}
	
	public static void releaseContentAd(@NonNull Context context)
	{
		AdRendererCache.releaseRenderer(context, AdRendererFactory.AdPlacement.CONTENT);
	}
	
	public static void preloadContentAd(@NonNull Context context) {
		if(!AdEligibility.canShowAds(context)||!FeatureFlag.CONTENT_BANNER_AD_PRELOAD.isEnabled()) return;
		// Builds and caches the renderer without a layout, so a later load in the same orientation
		// reuses it; the preload covers only the orientation current at the time of the call.
		AdRendererCache.getOrCreateRenderer(AdRendererFactory.AdPlacement.CONTENT, context);
	}
	
	public static void showContentAdIfEnabled(@Nullable BaseActivity activity, @NonNull FeatureFlag feature)
	{
		// A null activity, an ineligible activity or a disabled feature flag leaves the container
		// untouched.
		if(activity!=null&&AdEligibility.canShowAdsIn(activity)&&feature.isEnabled())
		{
			makeVisible(activity.findViewById(R.id.content_ad_container));
			loadContentAdView(activity);
		}
	}
	
	public static void showContentAdContainer(@NonNull View view)
	{
		makeVisible(view.findViewById(R.id.content_ad_container));
	}
	
	private static void makeVisible(@Nullable View view)
	{
		if(view==null) return;
		view.setVisibility(View.VISIBLE);
	}
}
