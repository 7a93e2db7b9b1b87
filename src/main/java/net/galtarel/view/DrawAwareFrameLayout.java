/*
 * A FrameLayout that calls a registered listener each time it draws, with drawing switched on at
 * construction so onDraw actually runs.
 */
package net.galtarel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawAwareFrameLayout extends FrameLayout {
    private OnDrawListener listener;

    public DrawAwareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout otherwise skips onDraw, so the listener would never fire.
        enableDrawing();
    }

    final void notifyListener() {
        // Reading the field once lets the null check and the call see the same listener.
        OnDrawListener listener = this.listener;
        if (listener != null)
            listener.onDraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        notifyListener();
    }

    public void setListener(OnDrawListener listener) {
        this.listener = listener;
        // Requests a draw so a new listener is called soon.
        invalidate();
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one,
        // such as the UI thread.
        new Handler().postDelayed(new DelayedRedraw(this), 1000);
    }

    private void enableDrawing() {
        setWillNotDraw(false);
    }

    public interface OnDrawListener {
        void onDraw();
    }
}
