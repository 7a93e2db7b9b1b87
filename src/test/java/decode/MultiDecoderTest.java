/*
 * Checks that a decoder built from an engine list in the remote flags reads a QR code in a
 * synthetic gray-scale frame and returns null for an EAN-13 frame, a format the zxing entry does
 * not list. The helper draws a code with zxing's writer and centres it in a white luminance
 * buffer, which decodeBytes takes along with its width and height.
 */
package decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.galtarel.RemoteFlags;

@RunWith(RobolectricTestRunner.class)
public class MultiDecoderTest {

    /** A white gray-scale frame (one byte a pixel) with the code drawn by zxing, about size wide, in its middle. */
    public static byte[] frame(String text, BarcodeFormat format, int size, int width, int height) throws Exception {
        // Centring uses the matrix's own width and height, because the writer can return a matrix
        // of a different size than the one asked for.
        BitMatrix m = new MultiFormatWriter().encode(text, format, size, size);
        byte[] y = new byte[width * height];
        Arrays.fill(y, (byte) 255);
        // For example, a 200-wide matrix in a 240-wide frame gives left = 20.
        int left = (width - m.getWidth()) / 2, top = (height - m.getHeight()) / 2;
        // Walks the matrix in row order with one index, where i % width is the column and i /
        // width is the row; set modules become black (0).
        for (int i = 0; i < m.getWidth() * m.getHeight(); i++) {
            if (m.get(i % m.getWidth(), i / m.getWidth())) y[(top + i / m.getWidth()) * width + left + i % m.getWidth()] = 0;
        }
        return y;
    }

    @Test
    public void decodesWithTheConfiguredEngines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The engine list must be in place before the decoder is constructed, and the zxing entry
        // limits its formats to QR_CODE.
        RemoteFlags.set("SCAN_ENGINES=[{\"engine\":\"android-vision\"},{\"engine\":\"zxing\",\"formats\":[\"QR_CODE\"]}]");
        MultiDecoder decoder = new MultiDecoder(context);

        // The last argument is the frame's pixel count, 240 × 240.
        ScanResult qr = decoder.decodeBytes(frame("hello", BarcodeFormat.QR_CODE, 200, 240, 240), 240, 240, true, 240 * 240);
        assertEquals("hello", qr.getText());
        // The result's format is the app's own BarcodeFormat enum, not zxing's.
        assertEquals(app.parsing.BarcodeFormat.QR_CODE, qr.getFormat());
        assertNull(decoder.decodeBytes(frame("5901234123457", BarcodeFormat.EAN_13, 230, 320, 240), 320, 240, true, 320 * 240));
    }
}
