/*
 * Carries the child side of nested scrolling for one view. startNestedScrollForType walks up the
 * ancestors until one accepts and stores that parent, with one slot for touch and one for
 * non-touch scrolling. The dispatch methods then forward pre-scroll, scroll and fling deltas to
 * the stored parent and report how far the view moved in its window meanwhile.
 * stopNestedScrollForType notifies the parent and clears it. Nothing is sent while nested
 * scrolling is disabled or no parent is stored for the type.
 */
package nested.scroll;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewParentCompat;

public class NestedScrollingChildHelper {
    private ViewParent nonTouchNestedScrollParent;
    private boolean nestedScrollingEnabled;
    private final View view;
    private ViewParent touchNestedScrollParent;
    /**
     * Scratch array reused when a caller passes no consumed array; its contents last only until
     * the next dispatch.
     */
    private int[] tempNestedScrollConsumed;

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    private boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParent(type);
            if (parent == null) {
                return false;
            }
            // All-zero deltas send nothing to the parent and return false.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    // The window position is read before and after the parent call; the difference
                    // is how far the parent's scrolling moved this view.
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                // A caller-supplied consumed array is passed through unchanged, not reset, whereas
                // the scratch array is zeroed.
                if (consumed == null) {
                    consumed = getTempNestedScrollConsumed();
                    consumed[0] = 0;
                    consumed[1] = 0;
                }
                ViewParentCompat.onNestedScroll(parent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    // Example: a view at window y 400 before the call and 350 after yields
                    // offsetInWindow[1] = -50.
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // Returns true once a parent was notified, whatever it consumed.
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    private ViewParent getNestedScrollingParent(int type) {
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                return touchNestedScrollParent;
            case ViewCompat.TYPE_NON_TOUCH:
                return nonTouchNestedScrollParent;
        }
        // Any type other than touch and non-touch has no parent, so every dispatch for it returns
        // false.
        return null;
    }

    private int[] getTempNestedScrollConsumed() {
        if (tempNestedScrollConsumed == null) {
            tempNestedScrollConsumed = new int[2];
        }
        return tempNestedScrollConsumed;
    }

    /**
     * Unknown types store nothing.
     */
    private void setNestedScrollingParent(int type, ViewParent parent) {
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                touchNestedScrollParent = parent;
                break;
            case ViewCompat.TYPE_NON_TOUCH:
                nonTouchNestedScrollParent = parent;
                break;
        }
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            // Flings go only to the touch parent.
            ViewParent parent = getNestedScrollingParent(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                return ViewParentCompat.onNestedFling(parent, view, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParent(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                return ViewParentCompat.onNestedPreFling(parent, view, velocityX, velocityY);
            }
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScrollForType(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    public boolean dispatchNestedPreScrollForType(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParent(type);
            if (parent == null) {
                return false;
            }
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                if (consumed == null) {
                    consumed = getTempNestedScrollConsumed();
                }
                // Consumed is zeroed whether it was supplied or is the scratch array, so the
                // return value reflects only what this parent consumed.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentCompat.onNestedPreScroll(parent, view, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // Example: dy 30 with the parent taking 10 leaves consumed as {0, 10} and returns
                // true.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * The result is dropped; callers read the parent's share through the consumed array.
     */
    public void dispatchNestedScrollForType(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH, null);
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentForType(ViewCompat.TYPE_TOUCH);
    }

    public boolean hasNestedScrollingParentForType(int type) {
        return getNestedScrollingParent(type) != null;
    }

    public boolean isNestedScrollingEnabled() {
        return nestedScrollingEnabled;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // An active nested scroll is stopped through the view whenever scrolling was enabled, even
        // if enabled stays true.
        if (nestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(view);
        }
        nestedScrollingEnabled = enabled;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScrollForType(axes, ViewCompat.TYPE_TOUCH);
    }

    public boolean startNestedScrollForType(int axes, int type) {
        // An already stored parent short-circuits the walk, so the new axes are not offered to it
        // again.
        if (hasNestedScrollingParentForType(type)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent parent = view.getParent();
            // child tracks the ancestor directly below parent: for a view inside A inside B, A is
            // asked with the view as child, then B with A as child.
            View child = view;
            while (parent != null) {
                if (ViewParentCompat.onStartNestedScroll(parent, child, view, axes, type)) {
                    setNestedScrollingParent(type, parent);
                    // The accepting parent is stored before it is told of the acceptance.
                    ViewParentCompat.onNestedScrollAccepted(parent, child, view, axes, type);
                    return true;
                }
                // A non-View parent leaves child as it was, and the walk continues upward.
                if (parent instanceof View) {
                    child = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    public void stopNestedScroll() {
        stopNestedScrollForType(ViewCompat.TYPE_TOUCH);
    }

    public void stopNestedScrollForType(int type) {
        // Does nothing when no parent is stored for the type.
        ViewParent parent = getNestedScrollingParent(type);
        if (parent != null) {
            ViewParentCompat.onStopNestedScroll(parent, view, type);
            setNestedScrollingParent(type, null);
        }
    }
}
