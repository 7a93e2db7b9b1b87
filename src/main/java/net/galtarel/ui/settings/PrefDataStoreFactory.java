package net.galtarel.ui.settings;

import android.content.Context;

import androidx.preference.PreferenceDataStore;

import java.util.Set;

/**
 * Builds a preference data store that sends every supported read and write through SettingsPrefs,
 * so preferences using it share the default shared preferences file with the rest of the settings
 * code. The context is captured once and used for every call. Only string, string set, boolean and
 * int values are overridden; the other types fall back to the base class.
 */
abstract class PrefDataStoreFactory {

    static PreferenceDataStore createDataStore(final Context context) {
        return new PreferenceDataStore() {

            @Override
            public void putString(String key, String value) {
                SettingsPrefs.writeString(context, key, value);
            }

            @Override
            public void putStringSet(String key, Set values) {
                // Raw Set types are passed on unchanged to SettingsPrefs.
                SettingsPrefs.writeStringSet(context, key, values);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                // Goes through the compare-first write, so storing the value already held causes
                // no edit and no change notification.
                SettingsPrefs.writeBooleanIfChanged(context, key, value);
            }

            @Override
            public void putInt(String key, int value) {
                SettingsPrefs.writeInt(context, key, value);
            }

            @Override
            public Set getStringSet(String key, Set defValues) {
                // The default is returned only when the key is absent.
                return SettingsPrefs.readStringSet(context, key, defValues);
            }

            @Override
            public String getString(String key, String defValue) {
                return SettingsPrefs.readString(context, key, defValue);
            }

            @Override
            public boolean getBoolean(String key, boolean defValue) {
                return SettingsPrefs.readBoolean(context, key, defValue);
            }

            @Override
            public int getInt(String key, int defValue) {
                return SettingsPrefs.readInt(context, key, defValue);
            }

        };
    }

}
