/*
 * Hosts a menu fragment with one entry per format in FORMATS. Tapping an entry opens
 * CreateTextActivity for that format, where the content is entered.
 */
package net.galtarel.ui.create.barcode;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.list.BaseMenuFragment;
import app.parsing.BarcodeFormat;
import base.BaseActivity;
import menu.ActionMenu.Action;

import net.galtarel.R;
import net.galtarel.ui.create.text.CreateTextActivity;

/**
 * The list of the barcode formats the encoder can write; each opens the text screen for it.
 */
public class CreateBarcodeActivity extends BaseActivity {

    /**
     * The array order is the menu order. A format left out of this array cannot be chosen from
     * this screen.
     */
    private static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
            BarcodeFormat.ITF, BarcodeFormat.PDF_417, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E};

    public static void start(Context context) {
        launch(context, CreateBarcodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on the first creation. After a configuration change the
        // fragment manager restores the existing fragment, so adding it again would stack a second
        // copy over android.R.id.content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FormatsFragment()).commit();
        }
    }

    /**
     * Public and static so the fragment manager can rebuild it through its no-argument constructor
     * when restoring state.
     */
    public static class FormatsFragment extends BaseMenuFragment {
        @Override
        protected List<Action> getMenuItems() {
            List<Action> actions = new ArrayList<>();
            for (BarcodeFormat format : FORMATS) {
                // Each lambda captures its own loop format. requireContext() runs at tap time, so
                // it throws if the fragment is no longer attached.
                actions.add(new Action(R.drawable.ic_menu_barcode, format.getTitle(),
                        () -> CreateTextActivity.start(requireContext(), format)));
            }
            return actions;
        }
    }
}
