package ads.banner;

import android.view.View;

import androidx.annotation.NonNull;

import app.util.AnimationUtils;

/**
 * Fades in two views once on inflate, with no loop.
 */
public class StaticAdLayout extends AdLayoutAnimator {
    protected StaticAdLayout() {
        super(2131493074);
    }

    @Override
    protected void bindViews(@NonNull View adView) {
        AnimationUtils.fadeInViews(adView, 2131296790, 2131296506);
    }
}
