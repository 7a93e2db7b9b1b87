/*
 * Holds the charset and error correction level saved with a code, and converts them to and from a
 * small JSON object with the keys "ec" and "c". parse swallows JSON and charset errors and falls
 * back to empty fields.
 */
package app.parsing;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

public class QrParams {

    private Charset charset;
    private String errorCorrection;

    @NonNull
    public static QrParams parse(@Nullable String rawParams) {
        QrParams result = new QrParams();
        try {
            // Null or empty input, or JSON that fails to parse, returns an instance with both
            // fields null.
            if (StringUtils.isNotEmpty(rawParams)) {
                JSONObject json = new JSONObject(rawParams);
                result.errorCorrection = json.optString("ec");
                try {
                    // optString returns an empty string for a missing "c", which Charset.forName
                    // rejects, so the charset stays null while "ec" is kept.
                    result.charset = Charset.forName(json.optString("c"));
                } catch (Exception ignored) {
                }
            }
        } catch (JSONException ignored) {
        }
        return result;
    }

    public Charset getCharset() {
        return charset;
    }

    public String getErrorCorrection() {
        return errorCorrection;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void setErrorCorrection(String errorCorrection) {
        this.errorCorrection = errorCorrection;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            // putOpt skips a null level, so a QrParams with neither field set serializes to an
            // empty string.
            json.putOpt("ec", errorCorrection);
            if (charset != null) {
                json.put("c", charset.name());
            }
            if (json.length() > 0) {
                return json.toString();
            } else {
                return "";
            }
        } catch (JSONException ignored) {
            return "";
        }
    }
}
