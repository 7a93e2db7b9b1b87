/*
 * Adds a scroll callback that also receives an array for reporting consumed distances.
 */
package nested.scroll;

import android.view.View;

public interface NestedScrollingParent2 extends NestedScrollingParent {
    void onNestedScrollWithConsumed(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
