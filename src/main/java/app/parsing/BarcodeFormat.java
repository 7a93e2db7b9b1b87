package app.parsing;

import android.content.Context;
import android.content.Intent;

import net.galtarel.ui.main.FormatNames;

/**
 * The app's barcode formats. The ordinal is stored in the scans table, the search options' filter
 * and intents, so the constants keep zxing's order.
 */
public enum BarcodeFormat {
    AZTEC("Aztec", "Text"),
    CODABAR("Codabar", "Digits"),
    CODE_39("Code 39", "A-Z, 0-9, space and - . $ / + %"),
    CODE_93("Code 93", "A-Z, 0-9, space and - . $ / + %"),
    CODE_128("Code 128", "Text"),
    DATA_MATRIX("Data Matrix", "Text"),
    EAN_8("EAN-8", "7 or 8 digits"),
    EAN_13("EAN-13", "12 or 13 digits"),
    ITF("ITF", "An even number of digits"),
    MAXICODE("MaxiCode", "Text"),
    PDF_417("PDF417", "Text"),
    QR_CODE("QR Code", "Text"),
    RSS_14("DataBar", "Digits"),
    RSS_EXPANDED("DataBar Expanded", "Text"),
    UPC_A("UPC-A", "11 or 12 digits"),
    UPC_E("UPC-E", "7 or 8 digits"),
    UPC_EAN_EXTENSION("UPC/EAN extension", "2 or 5 digits");

    private static final String EXTRA_FORMAT = "intent.extra.Format";

    private final String title;
    private final String hint;

    BarcodeFormat(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    /** The format an intent carries, QR_CODE when it carries none. */
    public static BarcodeFormat fromIntent(Intent intent) {
        return values()[intent.getIntExtra(EXTRA_FORMAT, QR_CODE.ordinal())];
    }

    public static void putInto(BarcodeFormat format, Intent intent) {
        intent.putExtra(EXTRA_FORMAT, format.ordinal());
    }

    /** The constant of that name, or null for an unknown name. */
    public static BarcodeFormat fromName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getKey() {
        return FormatNames.formatName(this);
    }

    public CharSequence getDisplayName(Context context, String contents) {
        return title;
    }

    /** Retail product codes, the ones product searches apply to. */
    public boolean isProduct() {
        return this == EAN_8 || this == EAN_13 || this == UPC_A || this == UPC_E;
    }
}
