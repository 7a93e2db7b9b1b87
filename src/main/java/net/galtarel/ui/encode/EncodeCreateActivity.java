/*
 * Starts the encode screen for given text, defaulting to a QR code with empty metadata when no
 * format is given.
 */
package net.galtarel.ui.encode;

import android.content.Context;

import app.parsing.BarcodeFormat;

/**
 * Launch this activity with EXTRA_TEXT set to construct a new barcode.
 */
public class EncodeCreateActivity extends BaseEncodeActivity {

    public static void startWithText(Context context, String text, String subject) {
        startWithFormat(context, text, "", subject, BarcodeFormat.QR_CODE);
    }

    public static void startWithFormat(Context context, String text, String metadata, String subject, BarcodeFormat barcodeFormat) {
        startEncode(context, EncodeCreateActivity.class, text, metadata, subject, barcodeFormat);
    }

    /**
     * Nothing to initialize here; the base class builds the whole screen.
     */
    @Override
    protected void onInitialize() {
    }

}
