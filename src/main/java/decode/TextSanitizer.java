/*
 * Repairs text that appears to be decoded with the wrong charset. Pure-ASCII text is returned as
 * is. Otherwise it first tries an "ST0001" header that names a Cyrillic charset, then an
 * EncodingDetector configured from a feature flag, and returns the original text if both give
 * null.
 */
package decode;

import android.content.Context;

import c2.nXei.CharsetAndPreferenceNames;

import java.nio.charset.StandardCharsets;

import net.galtarel.MyApp;
import net.galtarel.ui.scanner.detection.TextSanitizerException;

import org.json.JSONObject;

import app.encoding.EncodingDetector;
import app.util.FeatureFlag;

abstract class TextSanitizer {
    private static boolean needsDecoding(String text) {
        // Any char above 0x7F means repair is attempted.
        for (int i = text.length() - 1; i >= 0; i--) {
            if (!TextStats.isAscii(text.charAt(i))) return true;
        }
        return false;
    }

    static String sanitize(Context context, String text) {
        // Return unchanged if it is a basically ASCII string.
        if (!needsDecoding(text)) return text;

        // Return unchanged if it wasn't apparently encoded wrongly.
        String result = decodeStHeader(context, text);
        if (result != null) return result;
        result = detectEncoding(context, text);
        if (result != null) return result;
        return text;
    }

    private static String decodeStHeader(Context context, String text) {
        String result = null;

        try {
            if (text.startsWith("ST0001") && text.length() > 6) {
                String encoding;
                // The seventh character selects the charset; any other value leaves result null.
                switch (text.charAt(6)) {
                    case '1': encoding = "windows-1251"; break;
                    case '2': encoding = "UTF-8"; break;
                    case '3': encoding = CharsetAndPreferenceNames.koi8rCharset; break;
                    default: encoding = null; break;
                }

                // Return unchanged if the header is not valid or is not more
                // likely to be the encoding claimed by the header.
                if (encoding != null) {
                    // Turns each char back into a Latin-1 byte and decodes those bytes with the
                    // named charset.
                    result = new String(text.getBytes(StandardCharsets.ISO_8859_1), encoding);
                    // The result is kept only if it has Cyrillic letters and more of them than the
                    // input.
                    if (CyrillicCounter.countCyrillic(result) <= 0
                            || CyrillicCounter.countCyrillic(result) <= CyrillicCounter.countCyrillic(text)) {
                        result = null;
                    } else {
                        MyApp.logEvent(context, "encoding_rbt", encoding);
                    }
                }
            }
        } catch (Exception e) {
            // Failures such as an unsupported charset are logged and treated as no result.
            MyApp.logException(new TextSanitizerException(e));
            result = null;
        }
        return result;
    }

    private static String detectEncoding(Context context, String text) {
        try {
            String dc = FeatureFlag.ENCODING_DETECTOR.getValue();
            JSONObject config = new JSONObject(dc);
            EncodingDetector ed = new EncodingDetector(config);
            return ed.detect(context, text);
        } catch (Exception e) {
            // A bad config or a detector failure is logged, and the caller falls back to the
            // original text.
            MyApp.logException(new TextSanitizerException(e));
        }
        return null;
    }
}
