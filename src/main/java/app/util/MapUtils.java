package app.util;

import android.net.Uri;

public abstract class MapUtils {
    /**
     * A geo: search for the query, opened by any map app.
     */
    public static String buildMapsUrl(String query) {
        return "geo:0,0?q=" + Uri.encode(query);
    }
}
