package net.galtarel.view;

/**
 * Tells the layout's draw listener once more after a delay, also when no draw came meanwhile.
 */
class DelayedRedraw implements Runnable {
    private final DrawAwareFrameLayout layout;

    DelayedRedraw(DrawAwareFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.notifyListener();
    }
}
