/*
 * Decodes a scan from bitmap variants or luminance data; closeable.
 */
package decode;

import java.io.Closeable;

public interface Decoder extends Closeable {

    ScanResult decodeBitmap(BitmapVariants variants);
    ScanResult decodeLuminance(LuminanceSource source);
}
