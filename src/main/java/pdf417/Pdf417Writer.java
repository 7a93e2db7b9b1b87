package pdf417;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;

import com.google.zxing.pdf417.encoder.Dimensions;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

import encodertext.messages.EncoderMessages;

public final class Pdf417Writer implements Writer {
    /**
     * Adds a margin of i on every side and writes rows bottom-up. With 3 rows and a margin of 2,
     * the matrix is 7 high and rows land at y = 4, 3 and 2.
     */
    private static BitMatrix toBitMatrix(byte[][] bArr, int i) {
        BitMatrix bitMatrix = new BitMatrix(bArr[0].length + (i * 2), bArr.length + (i * 2));
        bitMatrix.clear();
        int height = (bitMatrix.getHeight() - i) - 1;
        for (int i2 = 0; i2 < bArr.length; i2++) {
            byte[] bArr2 = bArr[i2];
            for (int i3 = 0; i3 < bArr[0].length; i3++) {
                if (bArr2[i3] == 1) {
                    bitMatrix.set(i3 + i, height);
                }
            }
            height--;
        }
        return bitMatrix;
    }

    /**
     * Encodes at error-correction level i and fits the symbol into i2 wide by i3 high with a
     * margin of i4. z is passed straight to encode.
     */
    private static BitMatrix generateBarcodeLogic(PDF417 pdf417Encoder, String str, int i, int i2, int i3, int i4, boolean z) throws WriterException {
        pdf417Encoder.generateBarcodeLogic(str, i, z);
        byte[][] scaledMatrix = pdf417Encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean z2 = false;
        // Rotates only when the requested shape (taller than wide) differs from the symbol's
        // shape.
        if ((i3 > i2) != (scaledMatrix[0].length < scaledMatrix.length)) {
            scaledMatrix = rotate90(scaledMatrix);
            z2 = true;
        }
        // This is the largest whole scale that fits both sides. For a 400x100 target and a 120x40
        // unit matrix, it is min(3, 2) = 2. A scale of 1 or less keeps the unit matrix even if it
        // is larger than the target.
        int min = Math.min(i2 / scaledMatrix[0].length, i3 / scaledMatrix.length);
        if (min > 1) {
            // Rescales from the encoder with the same 1:4 ratio as the unit matrix. This is a
            // fresh matrix, so it needs the rotation applied again.
            byte[][] scaledMatrix2 = pdf417Encoder.getBarcodeMatrix().getScaledMatrix(min, min * 4);
            if (z2) {
                scaledMatrix2 = rotate90(scaledMatrix2);
            }
            return toBitMatrix(scaledMatrix2, i4);
        }
        return toBitMatrix(scaledMatrix, i4);
    }

    /**
     * The output has swapped dimensions, and source row i becomes column (rows - 1 - i). A 2x3
     * input gives a 3x2 output, with row 0 ending up in column 1.
     */
    private static byte[][] rotate90(byte[][] bArr) {
        byte[][] bArr2 = (byte[][]) Array.newInstance(byte.class, bArr[0].length, bArr.length);
        for (int i = 0; i < bArr.length; i++) {
            int length = (bArr.length - i) - 1;
            for (int i2 = 0; i2 < bArr[0].length; i2++) {
                bArr2[i2][length] = bArr[i][i2];
            }
        }
        return bArr2;
    }

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2) throws WriterException {
        return encode(str, barcodeFormat, i, i2, null);
    }

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) throws WriterException {
        if (barcodeFormat == BarcodeFormat.PDF_417) {
            PDF417 pdf417Encoder = new PDF417();
            boolean z = false;
            // Defaults are a margin of 30 and an error-correction level of 2, unless a hint
            // overrides them.
            int i3 = 30;
            int i4 = 2;
            if (map != null) {
                EncodeHintType encodeHintType = EncodeHintType.PDF417_COMPACT;
                if (map.containsKey(encodeHintType)) {
                    pdf417Encoder.setCompact(Boolean.parseBoolean(map.get(encodeHintType).toString()));
                }
                EncodeHintType encodeHintType2 = EncodeHintType.PDF417_COMPACTION;
                if (map.containsKey(encodeHintType2)) {
                    // An unknown compaction name throws IllegalArgumentException from valueOf.
                    pdf417Encoder.setCompaction(Compaction.valueOf(map.get(encodeHintType2).toString()));
                }
                EncodeHintType encodeHintType3 = EncodeHintType.PDF417_DIMENSIONS;
                if (map.containsKey(encodeHintType3)) {
                    Dimensions dimensions = (Dimensions) map.get(encodeHintType3);
                    pdf417Encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
                }
                EncodeHintType encodeHintType4 = EncodeHintType.MARGIN;
                if (map.containsKey(encodeHintType4)) {
                    // Hints are read through toString, so both Integer and String values work.
                    // Non-numeric text throws NumberFormatException.
                    i3 = Integer.parseInt(map.get(encodeHintType4).toString());
                }
                EncodeHintType encodeHintType5 = EncodeHintType.ERROR_CORRECTION;
                if (map.containsKey(encodeHintType5)) {
                    i4 = Integer.parseInt(map.get(encodeHintType5).toString());
                }
                EncodeHintType encodeHintType6 = EncodeHintType.CHARACTER_SET;
                if (map.containsKey(encodeHintType6)) {
                    // An unsupported or illegal charset name throws here, before anything is
                    // encoded.
                    pdf417Encoder.setEncoding(Charset.forName(map.get(encodeHintType6).toString()));
                }
                EncodeHintType encodeHintType7 = EncodeHintType.PDF417_AUTO_ECI;
                // Only text that parses as "true", in any case, sets the flag. Any other value
                // leaves it false.
                if (map.containsKey(encodeHintType7) && Boolean.parseBoolean(map.get(encodeHintType7).toString())) {
                    z = true;
                }
            }
            return generateBarcodeLogic(pdf417Encoder, str, i4, i, i2, i3, z);
        }
        // Every format other than PDF_417 is rejected.
        throw new IllegalArgumentException(EncoderMessages.FORMAT_ERROR_PREFIX + barcodeFormat);
    }
}
