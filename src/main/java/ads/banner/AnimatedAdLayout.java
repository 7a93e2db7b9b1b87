/*
 * Inflates the animated in-house ad and runs a looping sequence over its five child views. The
 * upgrade and name views fade in, then the upgrade view gives way to the backup view. After that
 * the message scales open while the close view slides in, and finally both leave.
 */
package ads.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import androidx.annotation.NonNull;

import net.galtarel.R;

public class AnimatedAdLayout extends AdLayoutAnimator {
    protected AnimatedAdLayout() {
        super(R.layout.ad_in_house_animated);
    }

    @Override
    protected void bindViews(@NonNull View adView) {
        // Distance, taken from resources, by which the close view starts and ends offset along x.
        int slideDistance = adView.getResources().getDimensionPixelSize(R.dimen.ad_close_slide_distance);
        View upgradeView = adView.findViewById(R.id.ad_upgrade);
        View backupView = adView.findViewById(R.id.ad_backup);
        View messageView = adView.findViewById(R.id.ad_message);
        View closeView = adView.findViewById(R.id.ad_close);
        View nameView = adView.findViewById(R.id.ad_name);
        Animator upgradeFadeIn = createFadeInAnimator(upgradeView);
        Animator upgradeFadeOut = createFadeOutAnimator(upgradeView);
        upgradeFadeOut = withStartDelay(upgradeFadeOut, 2_500);
        Animator backupFadeIn = createFadeInAnimator(backupView);
        Animator backupFadeOut = createFadeOutAnimator(backupView);
        backupFadeOut = withStartDelay(backupFadeOut, 2_500);
        Animator messageScaleIn = createScaleYAnimator(messageView, 0, 1);
        Animator messageScaleOut = createScaleYAnimator(messageView, 1, 0);
        messageScaleOut = withStartDelay(messageScaleOut, 4_000);
        Animator closeTranslateIn = createTranslationXAnimator(closeView, slideDistance, 0);
        Animator closeTranslateOut = createTranslationXAnimator(closeView, 0, slideDistance);
        closeTranslateOut = withStartDelay(closeTranslateOut, 4_000);
        Animator nameFadeIn = createFadeInAnimator(nameView);
        Animator nameFadeOut = createFadeOutAnimator(nameView);
        nameFadeOut = withStartDelay(nameFadeOut, 2_500);
        final AnimatorSet animatorSet = new AnimatorSet();
        // Each step lasts 300 ms, and delays count from when a step is triggered. Trace: upgrade
        // and name fade in 0–300, upgrade fades out 2800–3100, backup fades in 3100–3400, backup
        // and name fade out 5900–6200, message and close enter 6200–6500 and leave 10500–10800,
        // about 10.8 s per cycle.
        animatorSet.play(upgradeFadeIn).with(nameFadeIn);
        animatorSet.play(upgradeFadeOut).after(upgradeFadeIn);
        animatorSet.play(backupFadeIn).after(upgradeFadeOut);
        animatorSet.play(backupFadeOut).with(nameFadeOut).after(backupFadeIn);
        animatorSet.play(messageScaleIn).with(closeTranslateIn).after(backupFadeOut);
        animatorSet.play(messageScaleOut).with(closeTranslateOut).after(messageScaleIn);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarts the whole set each time it ends while the ad is shown, so the sequence
                // repeats until the ad view is removed.
                if (adView.isAttachedToWindow()) animatorSet.start();
            }
        });
        // The first run starts at bind time, before the view is added to a parent.
        animatorSet.start();
    }
}
