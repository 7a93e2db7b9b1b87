package net.galtarel.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Set;

/**
 * Static helpers that read and write typed values in the default shared preferences file for a
 * context, and register change listeners on it. Every method fetches the preferences through
 * prefs, so all callers act on the same file. Writes use apply, which updates the in-memory values
 * at once and saves to disk in the background, so a read right after a write sees the new value.
 * The boolean write compares first and skips unchanged values, and incrementCounter reads, adds
 * one and writes a long.
 */
public abstract class SettingsPrefs {

    static float readFloat(Context context, String key, float defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * The returned set belongs to shared preferences and must not be modified by the caller.
     */
    static Set readStringSet(Context context, String key, Set defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs.getStringSet(key, defaultValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean(key, defaultValue);
    }

    static String readString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs.getString(key, defaultValue);
    }

    public static long readLong(Context context, String key, long defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs.getLong(key, defaultValue);
    }

    static int readInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs.getInt(key, defaultValue);
    }

    static void writeFloat(Context context, String key, float value) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putFloat(key, value).apply();
    }

    static void writeLong(Context context, String key, long value) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putLong(key, value).apply();
    }

    static void writeInt(Context context, String key, int value) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(key, value).apply();
    }

    static void writeString(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putString(key, value).apply();
    }

    static void writeStringSet(Context context, String key, Set values) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putStringSet(key, values).apply();
    }

    /**
     * @return true, if the value was changed.
     */
    public static boolean writeBooleanIfChanged(Context context, String key, boolean value) {
        SharedPreferences prefs = prefs(context);
        // The default is the opposite of the new value, so an absent key always counts as a
        // change: with no key and value true, oldValue is false and true is written.
        boolean oldValue = prefs.getBoolean(key, !value);
        if (oldValue == value) {
            return false;
        }
        // The return value reflects the comparison only; apply does not report whether saving to
        // disk succeeded.
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    /**
     * True only when the key has a stored value; a default passed to a read does not count.
     */
    static boolean contains(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs.contains(key);
    }

    /**
     * The platform keeps one instance per file, so every caller shares it.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void registerListener(Context context, PrefsChangeListener listener) {
        SharedPreferences prefs = prefs(context);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(Context context, PrefsChangeListener listener) {
        SharedPreferences prefs = prefs(context);
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Adds nothing to the platform listener; it is the type registerListener and
     * unregisterListener accept.
     */
    public interface PrefsChangeListener extends SharedPreferences.OnSharedPreferenceChangeListener {
    }

    static long incrementCounter(Context context, String name) {
        SharedPreferences sharedPrefs = prefs(context);
        // An absent counter starts from 0, so the first call stores and returns 1, the next 2.
        long count = sharedPrefs.getLong(name, 0);
        count = count + 1;
        sharedPrefs.edit().putLong(name, count).apply();
        return count;
    }
}
