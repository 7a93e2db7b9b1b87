/*
 * Encodes text as a PDF417 BitMatrix. encode reads the hints into a zxing PDF417 encoder plus a
 * margin, an error-correction level and an auto-ECI flag. generateBarcodeLogic then builds the
 * symbol, turns it to match the requested orientation and picks the largest whole scale that fits.
 * Finally, toBitMatrix copies the modules into a bit matrix with the margin around them. rotate90
 * applies the turn both before and after rescaling.
 */
package pdf417;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;

import com.google.zxing.pdf417.encoder.Dimensions;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

import encodertext.messages.EncoderMessages;

public final class Pdf417Writer implements Writer {
    /**
     * Adds a margin on every side and writes rows bottom-up. With 3 rows and a margin of 2,
     * the matrix is 7 high and rows land at y = 4, 3 and 2.
     */
    private static BitMatrix toBitMatrix(byte[][] input, int margin) {
        BitMatrix bitMatrix = new BitMatrix(input[0].length + (margin * 2), input.length + (margin * 2));
        bitMatrix.clear();
        int y = (bitMatrix.getHeight() - margin) - 1;
        for (int row = 0; row < input.length; row++) {
            byte[] inputRow = input[row];
            // Every row is assumed to be as long as the first, since input[0].length sets both the
            // matrix width and this loop bound.
            for (int x = 0; x < input[0].length; x++) {
                if (inputRow[x] == 1) {
                    bitMatrix.set(x + margin, y);
                }
            }
            y--;
        }
        return bitMatrix;
    }

    /**
     * Encodes at the given error-correction level and fits the symbol into width by height with
     * the margin. autoEci is passed straight to the encoder.
     */
    private static BitMatrix generateBarcodeLogic(PDF417 pdf417Encoder, String contents, int errorCorrectionLevel, int width, int height, int margin, boolean autoEci) throws WriterException {
        pdf417Encoder.generateBarcodeLogic(contents, errorCorrectionLevel, autoEci);
        // Scale 1 across and 4 down gives the base module grid used to judge orientation and fit.
        byte[][] scaledMatrix = pdf417Encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated = false;
        // Rotates when the requested box and the symbol disagree on which side is longer. For
        // example, a 100-wide, 400-tall request for a symbol 200 wide and 50 tall turns it to 50
        // wide and 200 tall.
        if ((height > width) != (scaledMatrix[0].length < scaledMatrix.length)) {
            scaledMatrix = rotate90(scaledMatrix);
            rotated = true;
        }
        // Takes the whole-number scale that fits both sides, not counting the margin, so the final
        // matrix exceeds the scaled symbol by twice the margin each way. With 200 by 50 modules in
        // a 400 by 100 box, scale is min(2, 2) = 2.
        int scale = Math.min(width / scaledMatrix[0].length, height / scaledMatrix.length);
        if (scale > 1) {
            // The encoder regenerates the grid at the chosen scale, scale across and four times it
            // down, and the rotation is applied again because the new grid is unrotated.
            byte[][] scaledMatrix2 = pdf417Encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            if (rotated) {
                scaledMatrix2 = rotate90(scaledMatrix2);
            }
            return toBitMatrix(scaledMatrix2, margin);
        }
        // With scale 0 or 1 the base grid is used as is, even when it is larger than the requested
        // size.
        return toBitMatrix(scaledMatrix, margin);
    }

    private static byte[][] rotate90(byte[][] input) {
        // The output swaps the dimensions, and input row r becomes output column n-1-r, a
        // clockwise turn. For example, a 2x3 input gives a 3x2 output with input[0][0] at
        // output[0][1].
        byte[][] output = new byte[input[0].length][input.length];
        for (int row = 0; row < input.length; row++) {
            int column = (input.length - row) - 1;
            for (int x = 0; x < input[0].length; x++) {
                output[x][column] = input[row][x];
            }
        }
        return output;
    }

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height) throws WriterException {
        return encode(contents, barcodeFormat, width, height, null);
    }

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> map) throws WriterException {
        // Only PDF_417 is accepted; any other format throws IllegalArgumentException with the
        // format appended to the message.
        if (barcodeFormat == BarcodeFormat.PDF_417) {
            PDF417 pdf417Encoder = new PDF417();
            // Defaults apply unless a hint overrides them: margin 30, error-correction level 2,
            // auto-ECI off.
            boolean autoEci = false;
            int margin = 30;
            int errorCorrectionLevel = 2;
            // Hint values are read through toString, so typed values and their string forms both
            // work. PDF417_COMPACTION must be an exact Compaction constant name, or valueOf
            // throws. MARGIN and ERROR_CORRECTION must parse as integers. PDF417_DIMENSIONS is
            // cast, not parsed, so it must be a Dimensions object.
            if (map != null) {
                EncodeHintType encodeHintType = EncodeHintType.PDF417_COMPACT;
                if (map.containsKey(encodeHintType)) {
                    pdf417Encoder.setCompact(Boolean.parseBoolean(map.get(encodeHintType).toString()));
                }
                EncodeHintType encodeHintType2 = EncodeHintType.PDF417_COMPACTION;
                if (map.containsKey(encodeHintType2)) {
                    pdf417Encoder.setCompaction(Compaction.valueOf(map.get(encodeHintType2).toString()));
                }
                EncodeHintType encodeHintType3 = EncodeHintType.PDF417_DIMENSIONS;
                if (map.containsKey(encodeHintType3)) {
                    Dimensions dimensions = (Dimensions) map.get(encodeHintType3);
                    // setDimensions takes max columns, min columns, max rows and min rows, in that
                    // order.
                    pdf417Encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
                }
                EncodeHintType encodeHintType4 = EncodeHintType.MARGIN;
                if (map.containsKey(encodeHintType4)) {
                    margin = Integer.parseInt(map.get(encodeHintType4).toString());
                }
                EncodeHintType encodeHintType5 = EncodeHintType.ERROR_CORRECTION;
                if (map.containsKey(encodeHintType5)) {
                    errorCorrectionLevel = Integer.parseInt(map.get(encodeHintType5).toString());
                }
                EncodeHintType encodeHintType6 = EncodeHintType.CHARACTER_SET;
                if (map.containsKey(encodeHintType6)) {
                    pdf417Encoder.setEncoding(Charset.forName(map.get(encodeHintType6).toString()));
                }
                EncodeHintType encodeHintType7 = EncodeHintType.PDF417_AUTO_ECI;
                if (map.containsKey(encodeHintType7) && Boolean.parseBoolean(map.get(encodeHintType7).toString())) {
                    autoEci = true;
                }
            }
            return generateBarcodeLogic(pdf417Encoder, contents, errorCorrectionLevel, width, height, margin, autoEci);
        }
        throw new IllegalArgumentException(EncoderMessages.FORMAT_ERROR_PREFIX + barcodeFormat);
    }
}
