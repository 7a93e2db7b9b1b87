/*
 * Chooses between an in-house upgrade ad and a network-rendered ad, and builds the in-house ad
 * view. shouldShowAds decides from a build flag, a remote schedule over the camera scan count and
 * pro availability. When it returns true, the caller attaches the in-house view through
 * attachAdView, whose click opens the purchase screen and logs an event.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galtarel.MyApp;
import net.galtarel.ui.purchase.PurchaseActivity;
import net.galtarel.ui.settings.ScanCounters;

import config.BuildConfigFlags;

import app.util.DisplayUtils;
import app.util.FeatureFlag;
import app.util.ProStatusChecker;

public abstract class AdDisplayUtils {
    /**
     * The whole schedule must be exactly three decimal numbers separated by single spaces: start,
     * end and interval.
     */
    private static final Pattern COUNT_RANGE_PATTERN = Pattern.compile("(\\d+) (\\d+) (\\d+)");

    static void attachAdView(@NonNull FrameLayout parent, @NonNull AdRendererFactory.AdPlacement placement) {
        Context context = parent.getContext();
        AdLayoutAnimator animator = placement.usesBannerLayout() ? new AnimatedAdLayout() : new StaticAdLayout();
        final View adView = animator.inflateAdView(parent);
        adView.setOnClickListener(view -> {
            PurchaseActivity.start(view.getContext(), null);
            MyApp.logEvent(view.getContext(), "upgrade_pro", "in_house");
        });

        // Clears earlier content without requesting layout, so the container holds only the new ad
        // view.
        parent.removeAllViewsInLayout();
        if (placement.usesBannerLayout()) {
            Point size = DisplayUtils.getScreenSize(context);
            // Width is the screen's short side, so on a 1080 by 2340 screen the banner is 1080
            // wide in either orientation, centered horizontally.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.min(size.x, size.y), FrameLayout.LayoutParams.MATCH_PARENT);

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            parent.addView(adView, layoutParams);
        } else {
            parent.addView(adView);
        }
    }

    static boolean shouldShowAds(@NonNull Context context) {
        // With the ad network disabled, the in-house ad is always chosen.
        if (!BuildConfigFlags.adNetworkEnabled) return true;
        return isScanCountInSchedule(ScanCounters.CAMERA_SCAN_COUNT.get(context, 0L)) || !ProStatusChecker.isAvailable(context);
    }

    /**
     * Return true if the given scan count lies between the start and end given by
     * {@link FeatureFlag#IN_HOUSE_AD_SCHEDULE} and is a whole number of intervals past the start.
     * If the schedule is not defined or malformed, then return false.
     *
     * @param count a scan count
     * @return true if the scan count matches the schedule
     */
    private static boolean isScanCountInSchedule(long count) {
        @Nullable String schedule = FeatureFlag.IN_HOUSE_AD_SCHEDULE.getValue();
        if (schedule == null) return false;
        Matcher matcher = COUNT_RANGE_PATTERN.matcher(schedule);
        if (matcher.matches()) {
            long start = Integer.parseInt(Objects.requireNonNull(matcher.group(1)));
            long end = Integer.parseInt(Objects.requireNonNull(matcher.group(2)));
            // The interval is raised to at least 1, so a zero interval matches every count in
            // range instead of dividing by zero. Example: schedule "10 50 5" matches count 25,
            // since (25 - 10) % 5 is 0, but not 27 or 55. A group too large for an int makes
            // parseInt throw.
            long interval = Math.max(1, Integer.parseInt(Objects.requireNonNull(matcher.group(3))));
            return start <= count && count <= end && (count - start) % interval == 0;
        } else {
            return false;
        }
    }
}
