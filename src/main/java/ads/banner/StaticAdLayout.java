/*
 * Inflates the static in-house ad layout and fades in its upgrade and backup views through
 * AnimationUtils, with no looping sequence.
 */
package ads.banner;

import android.view.View;

import androidx.annotation.NonNull;

import app.util.AnimationUtils;

import net.galtarel.R;

public class StaticAdLayout extends AdLayoutAnimator {
    protected StaticAdLayout() {
        super(R.layout.ad_in_house_static);
    }

    @Override
    protected void bindViews(@NonNull View adView) {
        AnimationUtils.fadeInViews(adView, R.id.ad_upgrade, R.id.ad_backup);
    }
}
