package decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remoteconfig.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class MultiDecoderTest {

    /** A gray frame (one byte a pixel) of the code drawn by zxing. */
    public static byte[] frame(String text, BarcodeFormat format, int width, int height) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, format, width, height);
        byte[] y = new byte[width * height];
        for (int i = 0; i < y.length; i++) y[i] = m.get(i % width, i / width) ? 0 : (byte) 255;
        return y;
    }

    @Test
    public void decodesWithTheConfiguredEngines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), RemoteConfig.FILE_NAME))) {
            w.write("SCAN_ENGINES=[{\"engine\":\"android-vision\"},{\"engine\":\"zxing\",\"formats\":[\"QR_CODE\"]}]");
        }
        RemoteConfig.load(context);
        MultiDecoder decoder = new MultiDecoder(context);

        ScanResult qr = decoder.decodeBytes(frame("hello", BarcodeFormat.QR_CODE, 240, 240), 240, 240, true, 240 * 240);
        assertEquals("hello", qr.getText());
        assertEquals(app.parsing.BarcodeFormat.QR_CODE, qr.getFormat());
        assertNull(decoder.decodeBytes(frame("5901234123457", BarcodeFormat.EAN_13, 320, 120), 320, 120, true, 320 * 120));
    }
}
