package net.galtarel.view;

/**
 * Redraws the layout once more after a delay, so its draw listener also hears of a late draw.
 */
class DelayedRedraw implements Runnable {
    private final DrawAwareFrameLayout layout;

    DelayedRedraw(DrawAwareFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.invalidate();
    }
}
