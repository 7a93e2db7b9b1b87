/*
 * A button that, once scheduled, waits eight seconds and then pulses a highlight background in and
 * out until it is stopped. scheduleHighlight posts a delayed runnable that starts the animator.
 * cancelHighlight, a touch-down or detaching from the window stops it, and the animator's end
 * listener puts the original background back.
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

import com.teacapps.barcodescanner.pro.R;

/**
 * A help button that, after a delay, pulses a highlight background until it is touched.
 */
public class HelpButton extends androidx.appcompat.widget.AppCompatButton {
    /**
     * Non-null while a pulse runs, so startHighlight does not stack a second pulse; the end
     * listener and cancelHighlight clear it.
     */
    private ObjectAnimator animator;

    public HelpButton(Context context) {
        super(context);
    }

    public HelpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    private void startHighlight() {
        // A delayed post can fire after the button was disabled or while a finger is down, so the
        // pulse is skipped then.
        if(animator != null || !isEnabled() || isPressed()){
            return;
        }
        // Captured before the swap so the end listener can restore it.
        final Drawable originalBackground = getBackground();
        setBackgroundResource(R.drawable.bg_help_highlight);
        // getBackground() now returns the highlight drawable, so only it fades between transparent
        // and opaque.
        animator = ObjectAnimator.ofInt(getBackground(), "alpha", 0 , 255);
        animator.setDuration(1000);
        // Infinite reverse repeats give a 1 s fade-in and a 1 s fade-out, endlessly, so the pulse
        // stops only through cancel().
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached through cancel(), since a cancelled Animator reports
                // onAnimationEnd.
                HelpButton.this.setBackground(originalBackground);
                animator = null;
            }
        });
        animator.start();
    }

    private final Runnable highlightRunnable = new Runnable(){
        public void run() {
            startHighlight();
        }
    };

    public void scheduleHighlight(){
        postDelayed(highlightRunnable, 8000);
    }

    public void cancelHighlight(){
        if(animator != null){
            animator.cancel();
            animator = null;
        }
        // Drops a highlight still waiting out its 8 s delay.
        removeCallbacks(highlightRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An infinite pulse would otherwise run on and hold this view after its screen closes.
        cancelHighlight();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press stops the pulse; the event is still passed on so clicks work
        // normally.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            cancelHighlight();
        }
        return super.onTouchEvent(event);
    }
}
