/*
 * Static accessors that turn a string resource id into its key text with context.getString and
 * pass it to SettingsPrefs for booleans, longs and strings. The writer and the reader must use the
 * same resource id, because the resolved text is the stored key.
 */
package net.galtarel.ui.settings;

import android.content.Context;

/**
 * Settings whose keys are string resources, stored through SettingsPrefs.
 */
public final class PreferenceHelper {

    /**
     * Only static methods are offered; no instances are made.
     */
    private PreferenceHelper() {
    }

    public static void putBoolean(Context context, int keyRes, boolean value) {
        // The changed-or-not result of the write is dropped.
        SettingsPrefs.writeBooleanIfChanged(context, context.getString(keyRes), value);
    }

    public static boolean getBoolean(Context context, int keyRes, boolean defaultValue) {
        return SettingsPrefs.readBoolean(context, context.getString(keyRes), defaultValue);
    }

    public static long getLong(Context context, int keyRes, long defaultValue) {
        return SettingsPrefs.readLong(context, context.getString(keyRes), defaultValue);
    }

    public static void putLong(Context context, int keyRes, long value) {
        SettingsPrefs.writeLong(context, context.getString(keyRes), value);
    }

    public static void setString(Context context, int keyRes, String value) {
        SettingsPrefs.writeString(context, context.getString(keyRes), value);
    }

    public static String getString(Context context, int keyRes, String defaultValue) {
        return SettingsPrefs.readString(context, context.getString(keyRes), defaultValue);
    }
}
