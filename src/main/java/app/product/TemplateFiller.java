/*
 * Replaces $name$ placeholders with values from a map, both in single strings and in every string
 * nested inside a JSON object.
 */
package app.product;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

abstract class TemplateFiller {
    /**
     * Names may hold only letters and underscores, so $a1$ is left as plain text.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$([_a-zA-Z]+)\\$");

    static String fillTemplate(String s, Map<String, String> values) {
        // An empty map returns the text unchanged, placeholders included. With a non-empty map,
        // any placeholder missing from it becomes an empty string: "a$b$c" with only x set gives
        // "ac", and with b = X it gives "aXc".
        if (values.isEmpty()) {
            return s;
        }
        int n;
        StringBuilder result = new StringBuilder();
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(s);
        for (n = 0; matcher.find(); n = matcher.end()) {
            result.append(s.substring(n, matcher.start()));
            String key = matcher.group(1);
            String value = values.get(key);
            if (value == null) {
                value = "";
            }
            result.append(value);
        }
        return result.append(s.substring(n)).toString();
    }

    /**
     * Builds a new object instead of editing the input. Only string and object values are copied,
     * so arrays, numbers and booleans are left out, and a null input gives null.
     */
    static JSONObject fillTemplateObject(JSONObject o, Map<String, String> s) {
        if (o != null) {
            JSONObject result = new JSONObject();
            Iterator<String> keys = o.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String k = keys.next();
                    Object value = o.opt(k);
                    try {
                        if (value instanceof String) {
                            result.put(k, fillTemplate((String) value, s));
                        } else if (value instanceof JSONObject) {
                            result.put(k, fillTemplateObject((JSONObject) value, s));
                        }
                    } catch (JSONException e) {
                        // ignored
                    }
                }
            }
            return result;
        }
        return null;
    }
}
