package net.galtarel.ui.settings;

import android.content.Context;

import androidx.preference.PreferenceDataStore;

import java.util.Set;

/**
 * Keeps preference reads and writes on the same cached SharedPreferences as SettingsPrefs.
 */
abstract class PrefDataStoreFactory {

    static PreferenceDataStore createDataStore(final Context context) {
        return new PreferenceDataStore() {

            @Override
            public void g(String key, String value) {
                SettingsPrefs.writeString(context, key, value);
            }

            @Override
            public void h(String key, Set values) {
                SettingsPrefs.writeStringSet(context, key, values);
            }

            @Override
            public void e(String key, boolean value) {
                // An unchanged value is not written, so listeners get no change callback.
                SettingsPrefs.writeBooleanIfChanged(context, key, value);
            }

            @Override
            public void f(String key, int value) {
                SettingsPrefs.writeLong(context, key, value);
            }

            @Override
            public Set d(String key, Set defValues) {
                // Each read returns the default when the key is absent.
                return SettingsPrefs.readStringSet(context, key, defValues);
            }

            @Override
            public String c(String key, String defValue) {
                return SettingsPrefs.readString(context, key, defValue);
            }

            @Override
            public boolean a(String key, boolean defValue) {
                return SettingsPrefs.readBoolean(context, key, defValue);
            }

            @Override
            public int b(String key, int defValue) {
                return SettingsPrefs.readInt(context, key, defValue);
            }

        };
    }

}
