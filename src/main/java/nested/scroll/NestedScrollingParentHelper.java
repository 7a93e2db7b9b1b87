/*
 * Records the scroll axes a parent accepted, one value for touch and one for non-touch scrolling,
 * and clears each on stop. The constructor argument is not kept.
 */
package nested.scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class NestedScrollingParentHelper {
    private int nonTouchNestedScrollAxes;
    private int touchNestedScrollAxes;

    public NestedScrollingParentHelper(ViewGroup group) {
    }

    public int getNestedScrollAxes() {
        // Union of both types: touch vertical plus non-touch horizontal reports both axis bits.
        return touchNestedScrollAxes | nonTouchNestedScrollAxes;
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAcceptedForType(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    public void onNestedScrollAcceptedForType(View child, View target, int axes, int type) {
        // Any type other than non-touch is recorded as touch.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchNestedScrollAxes = axes;
        } else {
            touchNestedScrollAxes = axes;
        }
    }

    public void onStopNestedScroll(View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchNestedScrollAxes = 0;
        } else {
            touchNestedScrollAxes = 0;
        }
    }
}
