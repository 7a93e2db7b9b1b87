package app.formats;

import app.parsing.BarcodeFormat;

/** Maps the app's format to zxing's format of the same name. */
public final class FormatConverter {

    private FormatConverter() {
    }

    public static com.google.zxing.BarcodeFormat convert(BarcodeFormat format) {
        return com.google.zxing.BarcodeFormat.valueOf(format.name());
    }
}
