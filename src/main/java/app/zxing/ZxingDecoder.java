/*
 * decodeBitmap and decodeLuminance each hand decodeVariants a lambda that builds the zxing source
 * for indexes 0 to 3. decodeVariants stops at the first source the shared MultiFormatReader reads.
 * toScanResult then turns that result's points into a bounding box and copies the error correction
 * level into QrParams. The reader gets its format hints once, in the constructor, and is reset
 * after every attempt.
 */
package app.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import decode.BitmapVariants;
import decode.Decoder;
import decode.DecoderFactory;
import decode.LuminanceSource;
import decode.ScanResult;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import app.formats.FormatConverter;
import app.parsing.BarcodeFormat;
import app.parsing.QrParams;

import org.json.JSONObject;

/**
 * Decodes with zxing's MultiFormatReader. Each image is tried upright, then turned a quarter to
 * the left (for one-dimensional codes across the image), each as is and inverted. Bounds are
 * fractions of the upright image.
 */
public class ZxingDecoder implements Decoder {
    private final Context context;
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZxingDecoder(Context context, JSONObject config) {
        this(context, DecoderFactory.parseFormats(config));
    }

    public ZxingDecoder(Context context, EnumSet<BarcodeFormat> formats) {
        this.context = context;
        ArrayList<com.google.zxing.BarcodeFormat> zxingFormats = new ArrayList<>();
        for (BarcodeFormat format : formats) zxingFormats.add(FormatConverter.convert(format));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limits the reader to the chosen formats; an EnumSet iterates in ordinal order, so the
        // list does too.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, zxingFormats);
        reader.setHints(hints);
    }

    private static com.google.zxing.LuminanceSource ofBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One ARGB int per pixel, with rows w apart; a 640x480 bitmap needs 307,200 ints.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new RGBLuminanceSource(w, h, pixels);
    }

    private static com.google.zxing.LuminanceSource ofBytes(byte[] data, int w, int h) {
        // One plane of w by h luminance bytes, uncropped from the corner; false means not
        // mirrored.
        return new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false);
    }

    private Result decode(com.google.zxing.LuminanceSource source) {
        try {
            // decodeWithState keeps the hints set in the constructor, whereas
            // MultiFormatReader.decode would clear them first.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // ReaderException covers not-found, checksum and format failures alike, and all of
            // them are reported as null.
            return null;
        } finally {
            // Runs after success and failure alike, so nothing from one attempt carries into the
            // next.
            reader.reset();
        }
    }

    /**
     * Tries the images in turn, each made only when it is needed: upright, upright inverted,
     * rotated left, rotated left inverted.
     */
    private ScanResult decodeVariants(Variants variants) {
        // The first hit wins, so an upright reading beats a rotated one and a plain image beats an
        // inverted one.
        for (int i = 0; i < 4; i++) {
            com.google.zxing.LuminanceSource source = variants.get(i);
            Result result = decode(source);
            if (result != null) return toScanResult(result, source.getWidth(), source.getHeight(), i >= 2);
        }
        return null;
    }

    private ScanResult toScanResult(Result result, int width, int height, boolean rotatedLeft) {
        RectF bounds = null;
        for (ResultPoint point : result.getResultPoints()) {
            if (point == null) continue;
            // Scaled by the tried image's own size: x 320 in a 640-wide image gives 0.5.
            float x = point.getX() / width;
            float y = point.getY() / height;
            // Turned back to the upright image: a point (x, y) of the left-rotated image lies at
            // (1 - y, x) there.
            float ux = rotatedLeft ? 1 - y : x;
            // E.g. the rotated point (0.2, 0.7) becomes (0.3, 0.2) upright.
            float uy = rotatedLeft ? x : y;
            if (bounds == null) bounds = new RectF(ux, uy, ux, uy);
            else bounds.union(ux, uy);
        }
        if (bounds == null) bounds = new RectF(0, 0, 1, 1);
        QrParams params = new QrParams();
        Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
        // setErrorCorrection is called only when zxing reports a level in the metadata.
        if (metadata != null && metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL) != null) {
            params.setErrorCorrection(metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL).toString());
        }
        // valueOf needs an app constant named like zxing's format.
        BarcodeFormat format = BarcodeFormat.valueOf(result.getBarcodeFormat().name());
        return new ScanResult(context, format, result.getText(), result.getRawBytes(), bounds, null, params.toJson());
    }

    @Override
    public ScanResult decodeBitmap(BitmapVariants variants) {
        return decodeVariants(i -> ofBitmap(i == 0 ? variants.getSource() : i == 1 ? variants.getInverted()
                : i == 2 ? variants.getRotated() : variants.getRotatedInverted()));
    }

    @Override
    public ScanResult decodeLuminance(LuminanceSource source) {
        // The source's own size is the rotated one, so a 640x480 source is tried upright as 480
        // wide by 640 tall.
        int w = source.getWidth();
        int h = source.getHeight();
        // The upright buffers are h wide and w tall, the rotated ones w wide and h tall.
        return decodeVariants(i -> i == 0 ? ofBytes(source.getLuminance(), h, w) : i == 1 ? ofBytes(source.getInverted(), h, w)
                : i == 2 ? ofBytes(source.getRotated(), w, h) : ofBytes(source.getRotatedInverted(), w, h));
    }

    @Override
    public void close() {
    }

    /**
     * Gives decodeVariants the source for indexes 0 to 3, with each caller choosing how to build
     * it.
     */
    private interface Variants {
        com.google.zxing.LuminanceSource get(int index);
    }
}
