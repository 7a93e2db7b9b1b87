/*
 * Names each stored setting by its key string and reads or writes it through SettingsPrefs, as a
 * boolean or, for CAMERA_SCALE, as a float. The key string is what gets stored, so renaming it
 * leaves any earlier saved value unread. isSet tells an absent key apart from a stored false;
 * MainPagerAdapter relies on this for HISTORY_SEEN, whose badge shows only once the key exists and
 * holds false.
 */
package net.galtarel.ui.settings;

import android.content.Context;

import app.resources.ResourceConstants;
import app.state.constants.MessageStrings;

/**
 * Boolean settings (and the camera zoom as a float) stored through SettingsPrefs. Each reader
 * passes the default that the key is written with.
 */
public enum AppPrefs {
    CAMERA_SCALE("camera_scale"),
    /**
     * Its key comes from ResourceConstants.introShownKey rather than from a literal.
     */
    prefs(ResourceConstants.introShownKey),
    AUTO_FOCUS_ENABLED("auto_focus_enabled"),
    FAST_SCAN_ENABLED("fast_scan_enabled"),
    MANUAL_SCAN_ENABLED("manual_scan_enabled"),
    HELP_SEEN("help_seen"),
    AUTO_OPEN_ENABLED("auto_open_enabled"),
    COPY_CLIPBOARD_ENABLED("copy_clipboard_enabled"),
    CHROME_CUSTOM_TABS_ENABLED("chrome_custom_tabs_enabled"),
    CREATE_FEATURE_SEEN("create_feature_seen"),
    DUPLICATE_BARCODES_ENABLED("duplicate_barcodes_enabled"),
    EBAY_AFFILIATE_DISCLAIMER_SHOWN("ebay_affiliate_disclaimer_shown"),
    HISTORY_DISABLED("history_disabled"),
    HISTORY_SEEN("history_seen"),
    NON_PRINTABLE_CHARACTERS_EXPLANATION_SHOWN("non_printable_characters_explanation_shown"),
    PRODUCT_INFO_ENABLED(MessageStrings.productInfoEnabledKey),
    PRODUCT_SEARCH_EXPLANATION_SHOWN("product_search_explanation_shown"),
    SCAN_SOUND_ENABLED("scan_sound_enabled"),
    SCAN_VIBRATE_ENABLED("scan_vibrate_enabled"),
    WIFI_CONNECT_DIALOG_SHOWN("wifi_connect_dialog_shown");

    public final String key;

    AppPrefs(String key) {
        this.key = key;
    }

    public boolean getBoolean(Context context, boolean defaultValue) {
        return SettingsPrefs.readBoolean(context, key, defaultValue);
    }

    /**
     * @return true, if the value was changed.
     */
    public boolean setBoolean(Context context, boolean value) {
        // Writes only when the stored value differs; the return value says whether it did.
        return SettingsPrefs.writeBooleanIfChanged(context, key, value);
    }

    public boolean isSet(Context context) {
        return SettingsPrefs.contains(context, key);
    }

    public void write(Context context, float value) {
        SettingsPrefs.writeFloat(context, key, value);
    }

    /**
     * Returns defValue while nothing is stored under the key.
     */
    public float read(Context context, float defValue) {
        return SettingsPrefs.readFloat(context, key, defValue);
    }
}
