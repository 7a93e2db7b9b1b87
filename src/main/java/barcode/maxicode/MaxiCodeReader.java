/*
 * Decodes a MaxiCode symbol from a binary image that holds only the symbol, without locating
 * finder patterns. The bounding box of the black pixels is sampled into a fixed 30 by 33 module
 * grid, and the ZXing MaxiCode decoder turns that grid into text. The result carries no result
 * points, plus error-correction metadata.
 */
package barcode.maxicode;

import androidx.annotation.NonNull;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.Map;

public final class MaxiCodeReader implements Reader {

  /**
   * Shared empty array, since the sampler reports no locations.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  private static final int MATRIX_WIDTH = 30;
  private static final int MATRIX_HEIGHT = 33;

  private final Decoder decoder = new Decoder();

  /**
   * Samples the code from the image and decodes it.
   *
   * @throws NotFoundException if no code can be found in the image
   */
  @Override
  @NonNull
  public Result decode(@NonNull com.google.zxing.BinaryBitmap image, Map hints)
      throws ChecksumException, FormatException, NotFoundException {
    BitMatrix matrix = sampleGrid(image.getBlackMatrix());

    DecoderResult decoderResult = decoder.decode(matrix, hints);

    Result result = new Result(
        decoderResult.getText(),
        decoderResult.getRawBytes(),
        NO_POINTS,
        com.google.zxing.BarcodeFormat.MAXICODE);

    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
    String ecLevel = decoderResult.getECLevel();
    // The level is added only when the decoder reports one.
    if (ecLevel != null) result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    return result;
  }

  @Override
  public Result decode(com.google.zxing.BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    return decode(image, null);
  }

  /**
   * Holds no per-scan state, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Reads the 30x33 module grid from the enclosing rectangle of the image;
   * every odd row is shifted by half a module.
   */
  @NonNull
  private static BitMatrix sampleGrid(@NonNull BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      // Samples each module's center: with height 330, row 0 reads pixel row top + (0 + 165) / 33
      // = top + 5. The min keeps the last rows inside the box.
      int iy = top + Math.min((y * height + height / 2) / MATRIX_HEIGHT, height - 1);
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // Odd rows add half the box width before dividing, which shifts them by half a module.
        // With width 300 on an odd row, column 0 reads left + 10 instead of left + 5, and column
        // 29 computes 300, clamped to 299.
        int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH,
                                 width - 1);
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }
}
