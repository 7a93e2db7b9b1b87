package net.galtarel.ui.settings;

import android.content.Context;

/**
 * Long counters stored through SettingsPrefs; a missing counter reads as the given default.
 */
public enum ScanCounters {
    CAMERA_SCAN_COUNT("camera_scan_count"),
    FILE_SCAN_COUNT("file_scan_count"),
    OTHER_SCAN_COUNT("other_scan_count"),
    CAMERA_PRODUCT_SCAN_COUNT("camera_product_scan_count"),
    ENCODE_COUNT("encode_count"),
    PRINT_COUNT("print_count"),
    NOTE_CHANGE_COUNT("note_change_count"),
    API_RESULT_COUNT("api_result_count");

    public final String key;

    ScanCounters(String key) {
        this.key = key;
    }

    /**
     * @return the new count.
     */
    public long increment(Context context) {
        return SettingsPrefs.incrementCounter(context, key);
    }

    public long get(Context context, long defaultValue) {
        return SettingsPrefs.readLong(context, key, defaultValue);
    }
}
