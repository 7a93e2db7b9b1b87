package net.galtarel.ui.share;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.galtarel.R;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void showsTheShareGridWithHeaderAndAdLabels() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ViewGroup items = activity.findViewById(R.id.share_items);
        // 3 rows of 2 items, each row after a spacer
        assertEquals(6, items.getChildCount());
        assertEquals(activity.getString(R.string.share_activity_header_text, activity.getString(R.string.share_activity_header_argument)),
                ((TextView) activity.findViewById(R.id.share_activity_beam_title_text_view)).getText().toString());
        int labels = 0;
        for (int row = 1; row < 6; row += 2) {
            ViewGroup rowView = (ViewGroup) items.getChildAt(row);
            for (int i = 0; i < rowView.getChildCount(); i++) {
                View label = rowView.getChildAt(i).findViewById(R.id.ad_label_view);
                if (label != null && label.getVisibility() == View.VISIBLE) labels++;
            }
        }
        assertEquals(5, labels);
    }
}
