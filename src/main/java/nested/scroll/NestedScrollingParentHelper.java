package nested.scroll;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the accepted axes separately for touch and non-touch scrolls; the group passed in is not
 * kept.
 */
public class NestedScrollingParentHelper {
    private int nonTouchNestedScrollAxes;
    private int touchNestedScrollAxes;

    public NestedScrollingParentHelper(ViewGroup group) {
    }

    /**
     * Reports the union of both types' axes while either scroll is active.
     */
    public int getNestedScrollAxes() {
        return touchNestedScrollAxes | nonTouchNestedScrollAxes;
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAcceptedForType(child, target, axes, 0);
    }

    public void onNestedScrollAcceptedForType(View child, View target, int axes, int type) {
        // Any type other than 1 is stored as touch.
        if (type == 1) {
            nonTouchNestedScrollAxes = axes;
        } else {
            touchNestedScrollAxes = axes;
        }
    }

    public void onStopNestedScroll(View target, int type) {
        if (type == 1) {
            nonTouchNestedScrollAxes = 0;
        } else {
            touchNestedScrollAxes = 0;
        }
    }
}
