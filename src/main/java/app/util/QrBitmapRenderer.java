/*
 * Renders a barcode string into a Bitmap of a requested width. QR codes are encoded with
 * qrcodegen, using the charset and error-correction level from QrParams, and copied into a ZXing
 * BitMatrix. Other formats go through ZXing's MultiFormatWriter with a zero margin. The renderer
 * then crops to the bounding box of the dark modules, adds a margin of one sixteenth of the code
 * width on each side, and scales with separate horizontal and vertical zooms. Each dark module is
 * drawn as a black rectangle. isEncodable probes the same ZXing path without drawing.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import androidx.collection.ArrayMap;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import io.nayuki.qrcodegen.QrCode;
import io.nayuki.qrcodegen.QrSegment;
import io.nayuki.qrcodegen.QrSegmentAdvanced;

import app.parsing.QrParams;
import app.formats.FormatConverter;

public abstract class QrBitmapRenderer {

    /**
     * Always fills the background white, which gives an opaque RGB_565 bitmap.
     */
    public static Bitmap renderBitmap(String data, BarcodeFormat barcodeFormat, String paramsJson, int width) throws WriterException {
        return renderBitmapWithBackground(data, barcodeFormat, paramsJson, width, true);
    }


    /**
     * paramsJson is read only for QR codes. width is the bitmap width in pixels, and the height is
     * derived from it and the format.
     */
    public static Bitmap renderBitmapWithBackground(String data, BarcodeFormat barcodeFormat, String paramsJson, int width, boolean fillBackground) throws WriterException {
        BitMatrix bitMatrix;

        // Only a format that is QR from the start takes the qrcodegen path; the fallback below
        // uses ZXing's own QR writer.
        if (barcodeFormat == BarcodeFormat.QR_CODE) {
            QrParams qrParams = QrParams.parse(paramsJson);
            bitMatrix = encodeQrMatrix(data, qrParams);
        } else {
            MultiFormatWriter writer = new MultiFormatWriter();
            Map<EncodeHintType, ?> encodeHints = createEncodeHints(barcodeFormat);
            try {
                // A requested size of 0 by 0 leaves the matrix at the writer's own size, so all
                // scaling is left to the canvas below.
                bitMatrix = writer.encode(data, barcodeFormat, 0, 0, encodeHints);
            } catch (IllegalArgumentException e) {
                // the data can't be encoded in the requested format, fall back to a QR code
                barcodeFormat = BarcodeFormat.QR_CODE;
                // The format variable is reassigned so the height switch treats the result as a 2D
                // code. A second failure propagates to the caller.
                bitMatrix = writer.encode(data, barcodeFormat, 0, 0, encodeHints);
            }
        }
        final int matrixHeight = bitMatrix.getHeight();
        final int matrixWidth = bitMatrix.getWidth();

        // Bounding box of the dark modules. The start values are sentinels.
        int minY = matrixHeight;
        int minX = matrixWidth;
        int maxX = 0, maxY = 0;

        for (int y = 0; y < matrixHeight; y++)
            for (int x = 0; x < matrixWidth; x++)
                if (bitMatrix.get(x, y)) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }

        // Cropping drops any quiet zone the encoder left, and the drawing adds a uniform margin
        // back.
        int matrixCodeWidth = maxX - minX + 1;
        int matrixCodeHeight = maxY - minY + 1;

        // The margin is in module units, one sixteenth of the cropped width. For example, a code
        // 25 modules wide gets 1.5625 modules per side.
        float excessSpace = matrixCodeWidth / 16f;
        // xzoom fits the code plus both margins into the width. For 1024 pixels, 1024 / (3.125 +
        // 25) gives about 36.41 pixels per module.
        float xzoom = width / (excessSpace * 2 + matrixCodeWidth);

        int height;
        switch (barcodeFormat) {
            case CODABAR:
            case CODE_39:
            case CODE_93:
            case CODE_128:
            case EAN_8:
            case EAN_13:
            case ITF:
            case RSS_14:
            case RSS_EXPANDED:
            case UPC_A:
            case UPC_E:
            case UPC_EAN_EXTENSION:
                // 1D barcodes get a fixed aspect ratio
                height = 440 * width / 1024;
                break;
            default: {
                float realBuffer = excessSpace * xzoom * 2;
                // 2D codes keep the module aspect ratio. With the numbers above, realBuffer is
                // about 113.78, so a 25 by 25 code gets height round(910.22 + 113.78) = 1024.
                height = Math.round((width - realBuffer) * matrixCodeHeight / matrixCodeWidth + realBuffer);
            }
            break;
        }
        // yzoom fits the code height into what is left after the pixel margins. For a square 2D
        // code it equals xzoom, while 1D bars stretch to the fixed height.
        float yzoom = (height - excessSpace * 2f * xzoom) / matrixCodeHeight;
        // Turns the pixel margin back into vertical module units, so the top margin in pixels
        // matches the left one.
        float excessSpaceY = excessSpace * xzoom / yzoom;

        // RGB_565 has no alpha channel, so the unfilled variant uses ARGB_8888, whose pixels start
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, fillBackground ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // With anti-aliasing off, module edges stay hard even at fractional zoom.
        paint.setAntiAlias(false);
        if (fillBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        }
        paint.setColor(Color.BLACK);
        canvas.scale(xzoom, yzoom);
        // Scaling comes first and translation is in module units, so the cropped corner (minX,
        // minY) lands one margin in from the top-left.
        canvas.translate(excessSpace - minX, excessSpaceY - minY);

        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++)
                if (bitMatrix.get(x, y))
                    canvas.drawRect(x, y, x + 1, y + 1, paint);
        return bitmap;
    }

    private static BitMatrix encodeQrMatrix(String text, QrParams qrParams) {
        List<QrSegment> segments;
        // Empty text encodes as no segments. Otherwise a single segment uses the first mode that
        // fits the whole text, tested in the order numeric, alphanumeric, kanji, then bytes.
        if ("".equals(text)) {
            segments = Collections.emptyList();
        } else if (QrSegment.isNumeric(text)) {
            segments = Collections.singletonList(QrSegment.makeNumeric(text));
        } else if (QrSegment.isAlphanumeric(text)) {
            segments = Collections.singletonList(QrSegment.makeAlphanumeric(text));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && QrSegmentAdvanced.isEncodableAsKanji(text)) {
            segments = Collections.singletonList(QrSegmentAdvanced.makeKanji(text));
        } else {
            // Byte mode uses the charset from the params, or UTF-8 when none is given.
            Charset charset = qrParams.getCharset();
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            segments = Collections.singletonList(QrSegment.makeBytes(text.getBytes(charset)));
        }

        // LOW is the default. Any value other than M, Q or H, null included, keeps it.
        QrCode.Ecc level = QrCode.Ecc.LOW;
        if (qrParams.getErrorCorrection() != null) {
            switch (qrParams.getErrorCorrection()) {
                case "M":
                    level = QrCode.Ecc.MEDIUM;
                    break;
                case "Q":
                    level = QrCode.Ecc.QUARTILE;
                    break;
                case "H":
                    level = QrCode.Ecc.HIGH;
                    break;
            }
        }
        QrCode code = QrCode.encodeSegments(segments, level);

        // code.size is the module count per side. Copying the set modules builds a square
        // BitMatrix with no quiet zone.
        BitMatrix result = new BitMatrix(code.size);
        for (int y = 0; y < code.size; y++) {
            for (int x = 0; x < code.size; x++) {
                if (code.getModule(x, y)) {
                    result.set(x, y);
                }
            }
        }
        return result;
    }

    private static Map<EncodeHintType, ?> createEncodeHints(BarcodeFormat barcodeFormat) {
        Map<EncodeHintType, Object> result = new ArrayMap<>();
        // Aztec gets no CHARACTER_SET hint; every other format asks for UTF-8.
        if (barcodeFormat != BarcodeFormat.AZTEC) {
            result.put(EncodeHintType.CHARACTER_SET, "utf-8");
        }
        // A margin of 0 removes ZXing's quiet zone, because the renderer draws its own.
        result.put(EncodeHintType.MARGIN, "0");
        return result;
    }

    /**
     * Converts the app's format enum to ZXing's and reports whether encoding succeeds; a null
     * format gives false.
     */
    public static boolean isEncodable(String text, app.parsing.BarcodeFormat barcodeFormat) {
        if (barcodeFormat == null) {
            return false;
        }
        BarcodeFormat zxingBarcodeFormat = FormatConverter.convert(barcodeFormat);
        MultiFormatWriter writer = new MultiFormatWriter();
        Map<EncodeHintType, ?> encodeHints = createEncodeHints(zxingBarcodeFormat);
        try {
            // Any exception, not only WriterException, counts as not encodable, and no QR fallback
            // is tried here.
            return (writer.encode(text, zxingBarcodeFormat, 0, 0, encodeHints) != null);
        } catch (Exception e) {
            // ignore and return false below
        }
        return false;
    }
}
