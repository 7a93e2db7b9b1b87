/*
 * Expands brace placeholders in a URL template with device, build and session values. Each match
 * of the pattern is looked up in a hash-code switch. The text between matches is copied unchanged.
 */
package app.util;

import K.KHs.PlaceholderStrings;

import P.PRcO.SizeAndPlaceholderStrings;

import android.os.Build;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PlaceholderUtils {
    /**
     * Only lower-case letters and underscores between braces match, so "{Model}" or "{v2}" is
     * copied through untouched.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{[_a-z]+\\}");
    /**
     * Created once when the class loads, so every URL built in the same process carries the same
     * client id.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String fillPlaceholders(String url, String argument) {
        String replacement;
        StringBuilder sb = new StringBuilder();
        Matcher m = PLACEHOLDER_PATTERN.matcher(url);
        int pos = 0;
        while (m.find()) {
            sb.append(url.substring(pos, m.start()));
            String key = m.group();
            // Unknown placeholders are kept as they are.
            switch (key.hashCode()) {
                // Each case is entered by the key's hash code and then confirmed with equals. A
                // different key with the same hash therefore still falls back to the key itself.
                case -1919584443:
                    if (key.equals("{os_version}")) {
                        replacement = Build.VERSION.RELEASE;
                        break;
                    }
                    replacement = key;
                    break;
                case -1488556642:
                    if (key.equals("{device_manufacturer}")) {
                        replacement = Build.MANUFACTURER;
                        break;
                    }
                    replacement = key;
                    break;
                case -1176316215:
                    if (key.equals("{app_id}")) {
                        replacement = "com.example.scanner.pro";
                        break;
                    }
                    replacement = key;
                    break;
                case -878919927:
                    if (key.equals("{client_id}")) {
                        replacement = SESSION_ID;
                        break;
                    }
                    replacement = key;
                    break;
                case -678746987:
                    if (key.equals(PlaceholderStrings.codePlaceholder)) {
                        // The caller's argument fills only the placeholder named by
                        // PlaceholderStrings.codePlaceholder.
                        replacement = argument;
                        break;
                    }
                    replacement = key;
                    break;
                case 377957118:
                    if (key.equals(SizeAndPlaceholderStrings.appVersionPlaceholder)) {
                        replacement = "3.2.6-P";
                        break;
                    }
                    replacement = key;
                    break;
                case 1097300962:
                    if (key.equals("{device_model}")) {
                        replacement = Build.MODEL;
                        break;
                    }
                    replacement = key;
                    break;
                default:
                    replacement = key;
                    break;
            }
            sb.append(replacement);
            // For "a{device_model}b{x}", the output is "a", then Build.MODEL, then "b", then "{x}"
            // unchanged.
            pos = m.end();
        }
        // Appends the tail after the last match, or the whole url when nothing matched.
        sb.append(url.substring(pos));
        return sb.toString();
    }
}
