/*
 * Reads the coin balance stored under the coins key in the settings, with a missing value read as
 * zero.
 */
package util;

import android.content.Context;

import net.galtarel.ui.settings.SettingsPrefs;

/**
 * The user's coin balance, kept in the settings.
 */
public abstract class CoinStore {
    static final String KEY = "coins";

    public static long getCoins(Context context) {
        return SettingsPrefs.readLong(context, KEY, 0);
    }

    public static boolean hasNoCoins(Context context) {
        // A zero or negative balance both count as none.
        return getCoins(context) <= 0;
    }
}
