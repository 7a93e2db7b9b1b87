/*
 * Shows a grid of the barcode formats the scanner supports once the list's width is known. A
 * global layout listener computes how many fixed-width items fit per row. Then populateList builds
 * the items and hands them to TipsAdapter together with that column count. Some items are rendered
 * live from sample content with ZXing, and others are shown from drawables.
 */
package net.galtarel.ui.help.supported;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import base.BaseActivity;

import com.google.android.material.datepicker.JgDU.NameAndMessageStrings;
import com.google.zxing.BarcodeFormat;

import common.GridItem;
import common.TipItem;
import common.TipsAdapter;

import net.galtarel.R;

public class SupportedCodesActivity extends BaseActivity {
    private void populateList(ListView listView, int columnCount) {
        // Matrix items take a per-format margin, and linear items print their sample content
        // beneath the bars. TipItem entries use prebuilt drawables instead of rendering.
        GridItem[] gridItems = new GridItem[]{
                new MatrixCodeItem("QR", "QR", BarcodeFormat.QR_CODE, 6),
                new TipItem(NameAndMessageStrings.model1QrLabel, R.drawable.qr_variant_black_24dp, false),
                new TipItem("Micro QR", R.drawable.micro_qr_black_24dp, false),
                new TipItem("EAN-13/JAN", R.drawable.ean_13_black_24dp, true),
                new TipItem("EAN-8", R.drawable.ean_8_black_24dp, true),
                new TipItem("EAN-5", R.drawable.ean_5_black_24dp, false),
                new LinearCodeItem("Code 25 Interl. (ITF)", "123456", BarcodeFormat.ITF),
                new TipItem("Code 25 Industrial", R.drawable.industrial_25_black_24dp, false),
                new TipItem("UPC-A", R.drawable.upc_a_black_24dp, true),
                new TipItem("UPC-E", R.drawable.upc_e_black_24dp, true),
                new LinearCodeItem("Codabar", "1234", BarcodeFormat.CODABAR),
                new LinearCodeItem("Code 39", "1234", BarcodeFormat.CODE_39),
                new LinearCodeItem("Code 93", "1234", BarcodeFormat.CODE_93),
                new LinearCodeItem("Code 128", "1234", BarcodeFormat.CODE_128),
                new TipItem("RSS-14/GS1 Databar", R.drawable.rss_14_black_24dp, true),
                new MatrixCodeItem("Aztec", "1234", BarcodeFormat.AZTEC, 6),
                new MatrixCodeItem("Data Matrix", "Data Matrix", BarcodeFormat.DATA_MATRIX, 8),
                new MatrixCodeItem("PDF417", "PDF417", BarcodeFormat.PDF_417, -2),
                new TipItem("Micro PDF417", R.drawable.micro_pdf417_black_24dp, false)
        };

        listView.setAdapter(new TipsAdapter(this, gridItems, columnCount));
    }

    public static void launch(Context context) {
        launch(context, SupportedCodesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supported_codes);

        final Resources resources = getResources();
        final int spacing = resources.getDimensionPixelSize(R.dimen.grid_view_spacing);
        final int itemWidth = resources.getDimensionPixelSize(R.dimen.code_item_width);

        final ListView listView = findViewById(R.id.list_view);
        // The column count is only known once the list has been laid out.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each item takes its width plus one spacing, with one extra spacing at the edge.
                // A 1080 px width, 16 px spacing and 300 px items give (1080 - 16) / 316 = 3
                // columns.
                int columnCount = (listView.getWidth() - spacing) / (itemWidth + spacing);
                // Before layout the width is 0, and (0 - 16) / 316 truncates to 0, so the listener
                // stays registered until a real width arrives. It then removes itself, so the list
                // is populated only once.
                if (columnCount >= 1) {
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    populateList(listView, columnCount);
                }
            }
        });
    }
}
