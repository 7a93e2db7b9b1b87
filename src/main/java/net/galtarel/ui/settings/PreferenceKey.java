package net.galtarel.ui.settings;

import android.content.Context;

/**
 * Names typed settings values by their shared preferences key and reads or writes them as floats
 * through SettingsPrefs; CAMERA_SCALE is stored under "camera_scale".
 */
public enum PreferenceKey {

    CAMERA_SCALE("camera_scale");

    /**
     * Must stay a float key, since read and write here use only float access.
     */
    public final String key;

    PreferenceKey(String key) {
        this.key = key;
    }

    public void write(Context context, float value) {
        SettingsPrefs.writeFloat(context, key, value);
    }

    public float read(Context context, float defValue) {
        return SettingsPrefs.readFloat(context, key, defValue);
    }
}
