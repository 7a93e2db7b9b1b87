/*
 * Checks the share screen's item grid, including its header text and how many items show a visible
 * ad label. It also checks that the labels' pulsing alpha stops changing once the screen is torn
 * down.
 */
package net.galtarel.ui.share;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import net.galtarel.R;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void showsTheShareGridWithHeaderAndAdLabels() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The header must be the header template filled with its argument string.
        ViewGroup items = activity.findViewById(R.id.share_items);
        // 3 rows of 2 items, each row after a spacer
        assertEquals(6, items.getChildCount());
        assertEquals(activity.getString(R.string.share_activity_header_text, activity.getString(R.string.share_activity_header_argument)),
                ((TextView) activity.findViewById(R.id.share_activity_beam_title_text_view)).getText().toString());
        int labels = 0;
        // Spacers sit at even indexes, so only children 1, 3 and 5 are rows; five of the six items
        // must show a label.
        for (int row = 1; row < 6; row += 2) {
            ViewGroup rowView = (ViewGroup) items.getChildAt(row);
            for (int i = 0; i < rowView.getChildCount(); i++) {
                View label = rowView.getChildAt(i).findViewById(R.id.ad_label_view);
                if (label != null && label.getVisibility() == View.VISIBLE) labels++;
            }
        }
        assertEquals(5, labels);
    }

    @Test
    public void leavingStopsTheAdLabelPulse() {
        // The labels pulse without end; each move of the clock runs a frame.
        ShadowChoreographer.setPaused(true);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
        // Takes the label of the second item in the first row.
        View label = ((ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.share_items)).getChildAt(1)).getChildAt(1).findViewById(R.id.ad_label_view);
        controller.pause().stop().destroy();
        // Read after destroy; five 100 ms steps would move it if the pulse kept running, so
        // equality with zero tolerance shows it stopped.
        float alpha = label.getAlpha();
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(alpha, label.getAlpha(), 0f);
    }
}
