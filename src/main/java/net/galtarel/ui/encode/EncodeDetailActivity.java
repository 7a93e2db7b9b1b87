package net.galtarel.ui.encode;

import android.content.Context;

import app.parsing.BarcodeFormat;

/**
 * Shows a stored scan as a code. The code is already in the history, so it is not stored again.
 */
public class EncodeDetailActivity extends BaseEncodeActivity {

    public static void start(Context context, String text, String metadata, String subject, BarcodeFormat barcodeFormat) {
        startEncode(context, EncodeDetailActivity.class, text, metadata, subject, barcodeFormat);
    }

    @Override
    protected boolean isAddToHistory() {
        return false;
    }
}
