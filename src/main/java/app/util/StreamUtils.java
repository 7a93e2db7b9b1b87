package app.util;

import java.io.IOException;
import java.io.InputStream;

public abstract class StreamUtils {
    /**
     * Reads until read returns -1 and decodes each chunk with the default charset. The stream is
     * not closed here.
     */
    public static String readToString(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[1024];
        while (true) {
            int len = in.read(buffer);
            if (len < 0) {
                return sb.toString();
            }
            sb.append(new String(buffer, 0, len));
        }
    }
}
