package app.encoding;

import android.content.Context;

import decode.TextStats;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import net.galtarel.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repairs text whose bytes were read as ISO-8859-1 although they were written in another charset.
 * The configuration maps each candidate charset name to the character ranges its text is expected
 * to hold, e.g. {"windows-1251": ["0410-044F"]}. A candidate wins when every non-ASCII character of
 * the re-decoded text falls in its ranges; the one with the most such characters is taken.
 */
public class EncodingDetector {
    private final JSONObject config;

    public EncodingDetector(JSONObject config) {
        this.config = config;
    }

    private static CharFilter[] parseRanges(JSONArray ranges) throws JSONException {
        CharFilter[] filters = new CharFilter[ranges.length()];
        for (int i = 0; i < filters.length; i++) {
            String[] bounds = ranges.getString(i).split("-");
            char from = (char) Integer.parseInt(bounds[0], 16);
            char to = (char) Integer.parseInt(bounds[bounds.length - 1], 16);
            filters[i] = c -> from <= c && c <= to;
        }
        return filters;
    }

    /**
     * Returns the repaired text, or null when no candidate fits.
     */
    public String detect(Context context, String text) throws JSONException {
        if (!StandardCharsets.ISO_8859_1.newEncoder().canEncode(text)) return null;
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        String best = null;
        String bestCharset = null;
        int bestMatches = 0;
        for (Iterator<String> it = config.keys(); it.hasNext(); ) {
            String charset = it.next();
            String candidate = new String(bytes, Charset.forName(charset));
            TextStats.Result stats = TextStats.analyze(candidate, parseRanges(config.getJSONArray(charset)));
            if (stats.others == 0 && stats.matches > bestMatches) {
                best = candidate;
                bestCharset = charset;
                bestMatches = stats.matches;
            }
        }
        if (best != null) MyApp.logEvent(context, "encoding_detected", bestCharset);
        return best;
    }
}
