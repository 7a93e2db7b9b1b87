/*
 * Callbacks a parent view receives during nested scrolling, each tagged with the input type;
 * onStartNestedScroll decides whether the parent joins a scroll.
 */
package nested.scroll;

import android.view.View;

public interface NestedScrollingParent {
    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);
}
