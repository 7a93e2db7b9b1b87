package j3;

import android.content.Context;

import net.galtarel.R;
import net.galtarel.ui.settings.SettingsPrefs;

/**
 * The pro features. Each is locked until a purchase stores its unlock under its own key.
 */
public enum ThemeSetting {
    DARK_THEME("pro_dark_theme", R.string.settings_darkTheme),
    FAST_SCAN("pro_fast_scan", R.string.settings_fastScan),
    MANUAL_SCAN("pro_manual_scan", R.string.settings_manualScanEnabled),
    DUPLICATE_BARCODES("pro_duplicate_barcodes", R.string.settings_duplicateBarcodes);

    private final String key;
    public final int titleRes;

    ThemeSetting(String key, int titleRes) {
        this.key = key;
        this.titleRes = titleRes;
    }

    /**
     * True if the preference key is the one that holds this feature's unlock.
     */
    public boolean matchesKey(String key) {
        return this.key.equals(key);
    }

    public boolean isLocked(Context context) {
        return !SettingsPrefs.readBoolean(context, key, false);
    }

    public void unlock(Context context) {
        SettingsPrefs.writeBooleanIfChanged(context, key, true);
    }
}
