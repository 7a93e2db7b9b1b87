/*
 * Template for in-house ad views: a subclass supplies a layout id and a bindViews hook, and
 * inflateAdView inflates the layout and then runs the hook on it. The static helpers build 300 ms
 * property animators for alpha, vertical scale and horizontal translation.
 */
package ads.banner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class AdLayoutAnimator {
    private final int layoutId;

    protected AdLayoutAnimator(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Returns the same animator, so a delay can be set inline while building a sequence.
     */
    @NonNull
    protected static Animator withStartDelay(@NonNull Animator animator, int delay) {
        animator.setStartDelay(delay);
        return animator;
    }

    @NonNull
    protected static Animator createAlphaAnimator(@NonNull View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, start, end).setDuration(300);
    }

    @NonNull
    protected static Animator createFadeInAnimator(@NonNull View view) {
        return createAlphaAnimator(view, 0, 1);
    }

    @NonNull
    protected static Animator createFadeOutAnimator(@NonNull View view) {
        return createAlphaAnimator(view, 1, 0);
    }

    @NonNull
    protected static Animator createScaleYAnimator(@NonNull View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, View.SCALE_Y, start, end).setDuration(300);
    }

    @NonNull
    protected static Animator createTranslationXAnimator(@NonNull View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, start, end).setDuration(300);
    }

    protected abstract void bindViews(@NonNull View adView);

    @NonNull
    public final View inflateAdView(@NonNull ViewGroup parent) {
        // Inflates against the parent to get its layout params without attaching, leaving the
        // caller to add the view; bindViews runs before the view is attached.
        View adView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        bindViews(adView);
        return adView;
    }
}
