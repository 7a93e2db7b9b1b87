/*
 * Builds the list of decoders from a JSON feature-flag value and falls back to one ZXing decoder
 * with a fixed format set when that yields nothing. Each config object names an engine that
 * selects the decoder class.
 */
package decode;

import android.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.parsing.BarcodeFormat;
import app.util.FeatureFlag;
import app.util.ImportCleanup;
import app.vision.VisionDecoder;
import app.zxing.ZxingDecoder;

import z.PA.DecoderConfigKeys;

public abstract class DecoderFactory {
    /**
     * Requires the formats array to be present, and each name must match a BarcodeFormat constant,
     * else valueOf throws.
     */
    public static EnumSet parseFormats(JSONObject config) {
        EnumSet formats = EnumSet.noneOf(BarcodeFormat.class);
        JSONArray formatNames = config.optJSONArray(DecoderConfigKeys.formatsKey);
        for (int i=0; i < formatNames.length(); i++) formats.add(BarcodeFormat.valueOf(formatNames.optString(i)));
        return formats;
    }

    static void closeAll(ArrayList decoders) {
        ImportCleanup.closeAll(decoders);
        // Clearing matters: createDecoders tests isEmpty afterwards to choose the fallback.
        decoders.clear();
    }

    static ArrayList createDecoders(Context context) {
        String dc = FeatureFlag.SCAN_ENGINES.getValue();
        ArrayList decoders = new ArrayList<>();
        try {
            // Any exception while parsing or building discards every decoder made so far, so a
            // list is either complete or replaced by the fallback.
            JSONArray configs = new JSONArray(dc);
            for (int i = 0; i < configs.length(); i++) {
                // optJSONObject gives null for a non-object element, which makes createDecoder
                // throw and triggers the catch below.
                Decoder decoder = createDecoder(context, configs.optJSONObject(i));
                if (decoder != null) decoders.add(decoder);
            }
        } catch (Exception ignored) {
            closeAll(decoders);
        }
        // Reached with an empty list after bad JSON, an empty array, or only unknown engines.
        if (decoders.isEmpty()) {
            decoders.add(new ZxingDecoder(context, EnumSet.of(
                    BarcodeFormat.AZTEC, BarcodeFormat.QR_CODE,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.CODABAR,
                    BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
                    BarcodeFormat.PDF_417,
                    BarcodeFormat.ITF
            )));
        }
        return decoders;
    }

    public static Decoder createDecoder(Context context, JSONObject dc) {
        // A missing engine key gives an empty string and thus null, which the caller skips.
        String engine = dc.optString("engine");
        if ("zxing".equals(engine)) return new ZxingDecoder(context, dc);
        else if ("android-vision".equals(engine)) return new VisionDecoder(context, dc);
        else return null;
    }
}
