/*
 * Pulses the button background to draw attention. A highlight call stores a repeat count and posts
 * a runnable after a delay. When that runnable runs, it swaps in a highlight background and
 * animates its alpha, then puts the original background back when the animation ends.
 * stopHighlight, a touch-down and detaching from the window each cancel both the pending runnable
 * and any running pulse.
 */
package net.galtarel.ui.scanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import net.galtarel.R;

public class HighlightButton extends AppCompatButton {

    /**
     * The same Runnable instance is posted and removed, so removeCallbacks in stopHighlight can
     * find the pending post.
     */
    private final Runnable highlightRunnable = HighlightButton.this::startPulse;
    private ObjectAnimator pulseAnimator;
    /**
     * Read only when the posted runnable fires, so the last highlight call made before that moment
     * decides the count.
     */
    private int repeatCount;

    public HighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startPulse() {
        // Skips the pulse if one is already running, if the button is disabled, or if it is
        // pressed. A second post of the runnable therefore does not start a second animation.
        if (pulseAnimator == null) {
            if (isEnabled() && !isPressed()) {
                final Drawable originalBackground = getBackground();
                setBackgroundResource(R.drawable.button_clapping);

                // Animates the alpha of the newly set background, not the original one, from 0 to
                // 255. Each half-cycle lasts one second and reverses on each repeat.
                pulseAnimator = ObjectAnimator.ofInt(getBackground(), "alpha", 0, 255);
                pulseAnimator.setDuration(1000);
                pulseAnimator.setRepeatCount(repeatCount);
                pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                pulseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Android also calls onAnimationEnd after a cancel, so stopHighlight
                        // restores the original background too.
                        HighlightButton.this.setBackground(originalBackground);
                        HighlightButton.this.pulseAnimator = null;
                    }
                });
                pulseAnimator.start();
            }
        }
    }

    public void highlightDelayed(int startDelay) {
        // ObjectAnimator.INFINITE keeps the pulse running until stopHighlight is called.
        highlightRepeating(startDelay, ObjectAnimator.INFINITE);
    }

    public void highlightRepeating(int startDelay, int repeatCount) {
        this.repeatCount = repeatCount;
        postDelayed(highlightRunnable, startDelay);
    }

    public void stopHighlight() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        // Removes a post that has not fired yet, so a stop during the start delay also prevents
        // the pulse.
        removeCallbacks(highlightRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An infinite pulse would otherwise run on and hold this view after its screen closes.
        stopHighlight();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework it may apply this view's alpha without an offscreen
        // layer.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger landing on the button ends the highlight. The event is still handed to the
        // normal button handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopHighlight();
        }
        return super.onTouchEvent(event);
    }
}
