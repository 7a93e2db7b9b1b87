package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamUtils {
    /**
     * Reads until read returns -1 and decodes all the bytes at once with the default charset, so
     * a character split between two chunks stays whole. The stream is not closed here.
     */
    public static String readToString(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int len = in.read(buffer);
            if (len < 0) {
                return bytes.toString();
            }
            bytes.write(buffer, 0, len);
        }
    }
}
