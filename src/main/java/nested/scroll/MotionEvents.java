/*
 * Tests whether an event's source has every bit of the given source mask.
 */
package nested.scroll;

import android.view.MotionEvent;

public abstract class MotionEvents {
    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }
}
