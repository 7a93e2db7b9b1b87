/*
 * Wraps a JSONObject so for-each loops can walk its keys; each loop calls keys() afresh.
 */
package app.util;

import org.json.JSONObject;

public abstract class JsonUtils {
    public static Iterable<String> keys(final JSONObject object) {
        return object::keys;
    }
}
