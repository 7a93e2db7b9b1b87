/*
 * Decodes PDF417 barcodes from a binary bitmap using the zxing detector and scanning decoder.
 * decodeAll finds symbol locations, decodes each one from its corner points within estimated
 * codeword width bounds, and wraps the text, raw bytes and metadata into Results. decode requests
 * single-symbol detection and returns the first result or throws NotFoundException. The width
 * helpers turn the corner points into those bounds. No state is kept between calls, so reset has
 * nothing to clear.
 */
package pdf417;

import com.google.zxing.common.DecoderResult;

import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {
    private static final Result[] EMPTY_RESULTS = new Result[0];

    /**
     * multiple is handed to Detector.detect, and each point array it returns yields one Result. A
     * decoding exception on any symbol propagates out of the loop, and results already built are
     * dropped.
     */
    private static Result[] decodeAll(BinaryBitmap binaryBitmap, Map hints, boolean multiple) throws ChecksumException, FormatException, NotFoundException {
        List<Result> results = new ArrayList<>();
        PDF417DetectorResult detectorResult = Detector.detect(binaryBitmap, hints, multiple);
        for (ResultPoint[] resultPoints : detectorResult.getPoints()) {
            // Points 4 to 7 are passed as the decoder's four corner arguments, while minWidth and
            // maxWidth, computed from all eight points, give the width limits.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), resultPoints[4], resultPoints[5], resultPoints[6], resultPoints[7], minWidth(resultPoints), maxWidth(resultPoints));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), resultPoints, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
            result.putMetadata(ResultMetadataType.ERASURES_CORRECTED, decoderResult.getErasures());
            PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            result.putMetadata(ResultMetadataType.ORIENTATION, detectorResult.getRotation());
            // The symbology identifier is the fixed prefix ]L followed by the decoder's modifier,
            // for example ]L2 for modifier 2.
            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.getSymbologyModifier());
            results.add(result);
        }
        return results.toArray(EMPTY_RESULTS);
    }

    /**
     * Returns the largest of four horizontal spans between paired points, where the spans for
     * points 6/2 and 7/3 are scaled by 17/18 in integer arithmetic. For example, spans of 180 and
     * 171 become 170 and 161 (2907 / 18). pairDistance gives 0 when a point is missing.
     */
    private static int maxWidth(ResultPoint[] points) {
        return Math.max(Math.max(pairDistance(points[0], points[4]), (pairDistance(points[6], points[2]) * 17) / 18), Math.max(pairDistance(points[1], points[5]), (pairDistance(points[7], points[3]) * 17) / 18));
    }

    private static int pairDistance(ResultPoint resultPoint, ResultPoint resultPoint2) {
        if (resultPoint == null || resultPoint2 == null) {
            return 0;
        }
        return (int) Math.abs(resultPoint.getX() - resultPoint2.getX());
    }

    /**
     * Mirrors maxWidth but takes the smallest span, and pairDistanceOrMax substitutes
     * Integer.MAX_VALUE instead of 0 when a point is missing.
     */
    private static int minWidth(ResultPoint[] points) {
        return Math.min(Math.min(pairDistanceOrMax(points[0], points[4]), (pairDistanceOrMax(points[6], points[2]) * 17) / 18), Math.min(pairDistanceOrMax(points[1], points[5]), (pairDistanceOrMax(points[7], points[3]) * 17) / 18));
    }

    private static int pairDistanceOrMax(ResultPoint resultPoint, ResultPoint resultPoint2) {
        if (resultPoint == null || resultPoint2 == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(resultPoint.getX() - resultPoint2.getX());
    }

    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap binaryBitmap) throws ChecksumException, FormatException, NotFoundException {
        return decode(binaryBitmap, null);
    }

    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap binaryBitmap, Map hints) throws ChecksumException, FormatException, NotFoundException {
        Result[] results = decodeAll(binaryBitmap, hints, false);
        if (results.length != 0) {
            Result result = results[0];
            if (result != null) {
                return result;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override // com.google.zxing.Reader
    public void reset() {
    }
}
