package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AnimationUtils {

    /**
     * Shows the views one at a time: each fades in, stays for a length-based delay, then fades
     * out. After the last one the first fades back in, and the end listener restarts the set, so
     * it loops while the root view is attached to a window.
     */
    public static void fadeInViews(View root, int... viewIds) {

        ArrayList<Animator> animators = new ArrayList<>(viewIds.length * 2);

        for (int viewId : viewIds) {
            View view = root.findViewById(viewId);
            if (view != null) {
                // The first view found starts visible, so it gets no fade-in step.
                if (animators.isEmpty()) {
                    view.setAlpha(1f);
                } else {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                    objectAnimator.setDuration(300);
                    animators.add(objectAnimator);
                }
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
                objectAnimator.setDuration(300);
                objectAnimator.setStartDelay(getFadeDelay(view));
                animators.add(objectAnimator);
            }
        }
        if (viewIds.length > 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(root.findViewById(viewIds[0]), View.ALPHA, 0f, 1f);
            objectAnimator.setDuration(300);
            animators.add(objectAnimator);
        }
        if (animators.isEmpty()) {
            return;
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (root.isAttachedToWindow()) animatorSet.start();
            }
        });
        animatorSet.start();
    }

    /**
     * 2000 ms plus 20 ms per character, at least 3000 ms. For example, 80 characters give 3600 ms,
     * and non-text views count as 15 characters, which gives 3000.
     */
    private static long getFadeDelay(View view) {
        int length;
        if (view instanceof TextView) {
            length = ((TextView) view).length();
        } else {
            length = 15;
        }
        return Math.max(3000, 2000 + length * 20);
    }
}
