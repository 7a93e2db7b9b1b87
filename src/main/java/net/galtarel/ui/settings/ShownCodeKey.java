/*
 * Tracks which codes have been shown, by keeping them in a string set stored under one key.
 * markShown records a code and reports whether it is new. isShown only reads the set.
 */
package net.galtarel.ui.settings;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public enum ShownCodeKey {
    SPECIAL_CODE_DIALOGS_SHOWN("special_code_dialogs_shown");

    public final String key;

    ShownCodeKey(String key) {
        this.key = key;
    }

    public boolean markShown(Context context, String code) {
        // The set is modified on a new HashSet rather than on the set that was read.
        Set<String> alreadyShownCodes = new HashSet<>(SettingsPrefs.readStringSet(context, key, new HashSet<>()));
        // add returns false for a code already present. The set is written back in either case.
        boolean wasNotShownBefore = alreadyShownCodes.add(code);
        SettingsPrefs.writeStringSet(context, key, alreadyShownCodes);
        return wasNotShownBefore;
    }

    public boolean isShown(Context context, String code) {
        Set<String> alreadyShownCodes = SettingsPrefs.readStringSet(context, key, null);
        return alreadyShownCodes != null && alreadyShownCodes.contains(code);
    }
}
