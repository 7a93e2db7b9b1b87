package app.vision;

import android.content.Context;

import decode.BitmapVariants;
import decode.Decoder;
import decode.LuminanceSource;
import decode.ScanResult;

import org.json.JSONObject;

/**
 * Stand-in for the decoder on Google's vision service, which this host lacks: it finds nothing, so
 * the next decoder in the list gets each image.
 */
public class VisionDecoder implements Decoder {
    public VisionDecoder(Context context, JSONObject config) {
    }

    @Override
    public ScanResult decodeBitmap(BitmapVariants variants) {
        return null;
    }

    @Override
    public ScanResult decodeLuminance(LuminanceSource source) {
        return null;
    }

    @Override
    public void close() {
    }
}
