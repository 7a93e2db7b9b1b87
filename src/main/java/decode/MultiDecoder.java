/*
 * Runs every decoder in list order on one scan and returns the first non-null result, or null if
 * none succeeds. The per-scan image data is recycled afterwards. After release the list is empty,
 * so both decode methods then return null.
 */
package decode;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class MultiDecoder {
    private final ArrayList decoders;

    public MultiDecoder(Context context) {
        decoders = DecoderFactory.createDecoders(context);
    }

    public ScanResult decodeBitmap(Bitmap source) {
        BitmapVariants bv = new BitmapVariants(source);
        ScanResult result = null;
        for (Decoder decoder : (ArrayList<Decoder>) decoders) {
            result = decoder.decodeBitmap(bv);
            if (result != null) break;
        }
        // Frees only the derived variants; the caller keeps the source bitmap.
        bv.recycle();
        return result;
    }

    public ScanResult decodeBytes(byte[] data, int width, int height, boolean rotated, int bufferSize) {
        final LuminanceSource source = LuminanceSource.obtain(data, width, height, rotated, bufferSize);
        ScanResult result = null;
        for (Decoder decoder : (ArrayList<Decoder>) decoders) {
            result = decoder.decodeLuminance(source);
            if (result != null) break;
        }
        // Returns the buffers to the shared slot, so source must not be used after this.
        source.recycle();
        return result;
    }

    public void release() {
        DecoderFactory.closeAll(decoders);
    }
}
