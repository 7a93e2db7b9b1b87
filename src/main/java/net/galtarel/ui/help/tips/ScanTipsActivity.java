/*
 * Shows a list of scanning tips laid out in as many columns as fit the list's measured width.
 * onCreate inflates the layout and waits for a global layout pass, because the list has no width
 * before then. Once the width allows at least one column, the listener unregisters itself and
 * populateList builds the tips and hands them, with the column count, to TipsAdapter.
 */
package net.galtarel.ui.help.tips;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import base.BaseActivity;
import common.TipItem;
import common.TipsAdapter;

import net.galtarel.R;

public class ScanTipsActivity extends BaseActivity {

    public static void start(Context context) {
        launch(context, ScanTipsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scan_tips_activity);

        Resources resources = getResources();
        int spacing = resources.getDimensionPixelSize(R.dimen.spacing_normal);
        int smallItemSize = resources.getDimensionPixelSize(R.dimen.scan_help_small_size);
        ListView listView = findViewById(R.id.list);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One spacing is taken off the width and each column costs an item plus one
                // spacing. For example, width 1000, spacing 16 and item size 200 give 984 / 216 =
                // 4 columns, since integer division drops the remainder.
                int available = listView.getWidth() - spacing;
                int unit = smallItemSize + spacing;
                int columns = available / unit;
                // Before layout the width is 0, so available is negative and integer division
                // gives 0 columns. The listener then stays registered for the next pass.
                if (columns >= 1) {
                    // The listener is removed before populating, so the adapter is set only once
                    // even though global layout fires repeatedly.
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    populateList(listView, columns);
                }
            }
        });
    }

    private void populateList(ListView listView, int columns) {
        String combination = getString(R.string.scan_help_tip_combination);
        TipItem tipItem1 = new TipItem(combination, R.drawable.ic_tip_inverse, true, 90);
        String camera = getString(R.string.scan_help_tip_camera);
        TipItem tipItem2 = new TipItem(camera, R.drawable.ic_tip_inverse, true);
        String reflections = getString(R.string.scan_help_tip_reflections);
        TipItem tipItem3 = new TipItem(reflections, R.drawable.ic_tip_inverse, false, 20);
        String light = getString(R.string.scan_help_tip_light);
        TipItem tipItem4 = new TipItem(light, R.drawable.ic_tip_light, false);
        String torch = getString(R.string.tip_torch);
        TipItem tipItem5 = new TipItem(torch, R.drawable.ic_tip_torch, false);
        String blurry = getString(R.string.scan_help_tip_blurry);
        TipItem tipItem6 = new TipItem(blurry, R.drawable.ic_tip_zoom, true);
        String border = getString(R.string.scan_help_tip_border);
        TipItem tipItem7 = new TipItem(border, R.drawable.ic_tip_border, false);

        // The array order is the order in which the tips are passed to TipsAdapter.
        TipItem[] tipItems = new TipItem[]{tipItem1, tipItem2, tipItem3, tipItem4, tipItem5, tipItem6, tipItem7};
        listView.setAdapter(new TipsAdapter(this, tipItems, columns));
    }
}
