/*
 * An enum of named settings, each holding the storage key it reads and writes through
 * SettingsPrefs. applyDefaults walks every constant and stores a computed default for each key not
 * yet present. THEME and CAMERA_ID are the only constants that override defaultValue, so only
 * those two ever get defaults written.
 */
package net.galtarel.ui.settings;

import android.content.Context;

import c2.nXei.CharsetAndPreferenceNames;

import camera.CameraHelper;

import com.opencsv.exceptions.JwC.ClauseAndKeyStrings;

import net.galtarel.R;

public enum PreferenceKey2 {
    THEME("theme") {
        @Override
        protected String defaultValue(Context context) {
            return context.getString(R.string.theme_defaultValue);
        }
    },
    CAMERA_ID("camera_id") {
        @Override
        protected String defaultValue(Context context) {
            // The default is the id from CameraHelper.findBackCameraId, stored as a decimal string
            // so it matches the "0", "1", ... entry values that SettingsFragment builds for the
            // camera list.
            return String.valueOf(CameraHelper.findBackCameraId(CameraHelper.getCameraCount()));
        }
    },
    SCAN_AREA_SIZE_PORTRAIT("scan_area_size_portrait"),
    SCAN_AREA_SIZE_LANDSCAPE("scan_area_size_landscape"),
    PRODUCT_SEARCH_COUNTRY(CharsetAndPreferenceNames.productSearchCountryKey),
    LAST_FILE_OUTPUT_FOLDER(ClauseAndKeyStrings.lastFileOutputFolderKey),
    CREATE_LOCATION_LAT_LON_ZOOM("create_location_lat_lon_zoom"),
    LAST_CPM_BANNER("last_cpm_banner"),
    LAST_CPM_CONTENT("last_cpm_content"),
    LAST_CPM_INTERSTITIAL("last_cpm_interstitial"),
    LAST_CPM_REWARDED("last_cpm_rewarded"),
    INSTALL_REFERRER("install_referrer"),
    ;

    /**
     * Values that are already stored are never overwritten. A null default leaves the key absent,
     * so isSet stays false for it.
     */
    public static void applyDefaults(Context context) {
        for (PreferenceKey2 preferenceKey : values()) {
            if (!preferenceKey.isSet(context)) {
                String value = preferenceKey.defaultValue(context);
                if (value != null) {
                    preferenceKey.setValue(context, value);
                }
            }
        }
    }

    public final String key;

    PreferenceKey2(String key) {
        this.key = key;
    }

    public boolean isSet(Context context) {
        return SettingsPrefs.contains(context, key);
    }

    public String getValue(Context context, String defaultValue) {
        return SettingsPrefs.readString(context, key, defaultValue);
    }

    /**
     * Null means "no default". Only constants with their own body override this.
     */
    protected String defaultValue(Context context) {
        return null;
    }

    public void setValue(Context context, String newValue) {
        SettingsPrefs.writeString(context, key, newValue);
    }
}
