/*
 * Builds the parameter string stored with a scanned code. It always carries the error correction
 * level, and adds a charset only when the raw bytes don't read back as the contents under UTF-8
 * but do under ISO-8859-1. QrParams.toJson gives the result, which is an empty string when nothing
 * is set.
 */
package app.parsing;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class PayloadBuilder {

    public static String buildPayload(String contents, byte[] rawBytes, String errorCorrectionLevel) {
        QrParams params = new QrParams();
        // Record a non-UTF-8 charset only if it decodes the raw bytes to the same contents
        if (rawBytes != null && contents != null && !new String(rawBytes, StandardCharsets.UTF_8).equals(contents)) {
            for (Charset charset : new Charset[]{StandardCharsets.ISO_8859_1}) {
                if (new String(rawBytes, charset).equals(contents)) {
                    params.setCharset(charset);
                    break;
                }
            }
        }
        params.setErrorCorrection(errorCorrectionLevel);
        return params.toJson();
    }

}
