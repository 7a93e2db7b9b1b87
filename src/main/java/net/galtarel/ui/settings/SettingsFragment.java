/*
 * Builds the settings screen in code rather than from XML, and binds each stored setting to one
 * PreferenceDataStore from PrefDataStoreFactory. onCreatePreferences calls buildPreferences first,
 * because the later steps use the fields it assigns. Those steps then hide rows that don't apply
 * (purchase, camera list, privacy) and fill in the camera entries. A SettingsPrefs listener,
 * registered in onCreate and removed in onDestroy, routes changed keys to refresh the country
 * summary, reapply the theme or re-mark the dark-theme pro lock.
 */
package net.galtarel.ui.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceDataStore;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import prompts.AdEligibility;
import base.BaseActivity;
import camera.CameraHelper;
import config.BuildConfigFlags;
import net.galtarel.R;
import net.galtarel.ui.country.Countries;
import j3.ThemeSetting;
import app.util.LinkUtils;
import app.util.NightModeUtils;
import app.util.StringUtils;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * These fields are assigned inside buildPreferences and are null until it runs.
     * onCreatePreferences and the change handlers read them afterwards.
     */
    private PreferenceScreen preferenceScreen;
    private Preference purchasePreference;
    private SwitchPreference autoFocusSwitch;
    private FastScanPreference fastScanPreference;
    private ProductSearchCountryPreference productSearchCountryPreference;
    private ListPreference cameraIdPreference;
    private PreferenceGroup advancedGroup;
    private Preference privacyPreference;
    private PreferenceGroup aboutGroup;
    /**
     * Only the changed key is passed on and the SharedPreferences argument is dropped. The lambda
     * is kept in a field so that the same instance is both registered and unregistered.
     */
    private final SettingsPrefs.PrefsChangeListener settingsChangeListener = (sharedPreferences, key) -> onSharedPreferenceChanged(key);

    /**
     * Each category is attached to the root as soon as it is created, so categories appear on
     * screen in the order of these calls. The caller adds the category's children to the returned
     * group.
     */
    private PreferenceGroup addCategory(final Context context, int titleResourceId, final PreferenceScreen rootPreferenceScreen) {
        final PreferenceCategory preferenceGroup = new PreferenceCategory(context);
        preferenceGroup.setTitle(titleResourceId);
        rootPreferenceScreen.addPreference(preferenceGroup);
        return preferenceGroup;
    }

    private void buildPreferences() {
        // Every preference built from this wrapper picks up R.style.PreferenceTheme.
        final ContextThemeWrapper context = new ContextThemeWrapper(requireContext(), R.style.PreferenceTheme);
        // One shared store is used. Any preference given it through setPreferenceDataStore reads
        // and writes through the store instead of the default SharedPreferences. Preferences
        // without a key, such as help or licenses, are not given the store.
        final PreferenceDataStore dataStore = PrefDataStoreFactory.createDataStore(context);

        // The screen must be set before rows are added, because the category and row additions
        // below hang off it.
        preferenceScreen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(preferenceScreen);

        // This row is added first so it sits above every category. onCreatePreferences removes it
        // again when the user is not ad-eligible.
        purchasePreference = new PurchasePreference(context);
        purchasePreference.setLayoutResource(R.layout.purchase_preference);
        preferenceScreen.addPreference(purchasePreference);

        // General
        {
            PreferenceGroup preferenceGroup = addCategory(context, R.string.settings_category_general, preferenceScreen);

            ListPreference themePreference = new ListPreference(context);
            themePreference.setEntries(R.array.settings_theme_items);
            themePreference.setEntryValues(R.array.settings_theme_values);
            themePreference.setPreferenceDataStore(dataStore);
            themePreference.setKey(PreferenceKey2.THEME.key);
            themePreference.setTitle(R.string.settings_darkTheme);
            // With "%s", ListPreference shows the label of the currently selected entry as its
            // summary.
            themePreference.setSummary("%s");
            preferenceGroup.addPreference(themePreference);

            Preference helpPreference = new HelpPreference(context);
            helpPreference.setTitle(R.string.settings_help);
            preferenceGroup.addPreference(helpPreference);

            Preference shareAppPreference = new ShareAppPreference(context);
            shareAppPreference.setIcon(R.drawable.share_24px);
            shareAppPreference.setTitle(getString(R.string.app_share_text, getString(R.string.app_name)));
            shareAppPreference.setSummary(getString(R.string.settings_encourage, getString(R.string.app_name)));
            preferenceGroup.addPreference(shareAppPreference);
        }

        // Scan
        {
            PreferenceGroup preferenceGroup = addCategory(context, R.string.settings_category_scan, preferenceScreen);

            autoFocusSwitch = new SwitchPreference(context);
            autoFocusSwitch.setPreferenceDataStore(dataStore);
            autoFocusSwitch.setKey(AppPrefs.AUTO_FOCUS_ENABLED.key);
            autoFocusSwitch.setIcon(R.drawable.center_focus_strong_24px);
            autoFocusSwitch.setTitle(R.string.settings_autoFocusEnabled);
            preferenceGroup.addPreference(autoFocusSwitch);

            fastScanPreference = new FastScanPreference(context);
            fastScanPreference.setPreferenceDataStore(dataStore);
            fastScanPreference.setKey(AppPrefs.FAST_SCAN_ENABLED.key);
            fastScanPreference.setIcon(R.drawable.bolt_24px);
            fastScanPreference.setSummary(R.string.settings_fastScan_help);
            fastScanPreference.setTitle(R.string.settings_fastScan);
            // The change listener runs before the new value is stored, so reading isChecked now
            // would still give the old state. Posting to the list view defers the auto-focus
            // update until after the change lands. Returning true accepts the change.
            fastScanPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                getListView().post(this::updateFastScanSwitch);
                return true;
            });
            preferenceGroup.addPreference(fastScanPreference);

            Preference duplicateBarcodesPreference = new DuplicateBarcodesPreference(context);
            duplicateBarcodesPreference.setPreferenceDataStore(dataStore);
            duplicateBarcodesPreference.setKey(AppPrefs.DUPLICATE_BARCODES_ENABLED.key);
            // Without a stored value this row starts checked. Rows without setDefaultValue start
            // unchecked.
            duplicateBarcodesPreference.setDefaultValue(true);
            duplicateBarcodesPreference.setIcon(R.drawable.barcode_24px);
            duplicateBarcodesPreference.setSummary(R.string.settings_duplicateBarcodes_help);
            duplicateBarcodesPreference.setTitle(R.string.settings_duplicateBarcodes);
            preferenceGroup.addPreference(duplicateBarcodesPreference);

            Preference manualScanPreference = new ManualScanPreference(context);
            manualScanPreference.setPreferenceDataStore(dataStore);
            manualScanPreference.setKey(AppPrefs.MANUAL_SCAN_ENABLED.key);
            manualScanPreference.setIcon(R.drawable.center_focus_24px);
            manualScanPreference.setSummary(R.string.settings_manualScanEnabled_help);
            manualScanPreference.setTitle(R.string.settings_manualScanEnabled);
            preferenceGroup.addPreference(manualScanPreference);

            Preference scanSoundPreference = new SwitchPreference(context);
            scanSoundPreference.setPreferenceDataStore(dataStore);
            scanSoundPreference.setKey(AppPrefs.SCAN_SOUND_ENABLED.key);
            scanSoundPreference.setIcon(R.drawable.music_note_24px);
            scanSoundPreference.setTitle(R.string.settings_scanSound);
            preferenceGroup.addPreference(scanSoundPreference);

            Preference scanVibratePreference = new SwitchPreference(context);
            scanVibratePreference.setPreferenceDataStore(dataStore);
            scanVibratePreference.setKey(AppPrefs.SCAN_VIBRATE_ENABLED.key);
            scanVibratePreference.setDefaultValue(true);
            scanVibratePreference.setIcon(R.drawable.vibration_24px);
            scanVibratePreference.setTitle(R.string.settings_scanVibrate);
            preferenceGroup.addPreference(scanVibratePreference);

            Preference copyClipboardPreference = new SwitchPreference(context);
            copyClipboardPreference.setPreferenceDataStore(dataStore);
            copyClipboardPreference.setKey(AppPrefs.COPY_CLIPBOARD_ENABLED.key);
            copyClipboardPreference.setDefaultValue(true);
            copyClipboardPreference.setIcon(R.drawable.content_paste_go_24px);
            copyClipboardPreference.setTitle(R.string.settings_copyClipboard);
            preferenceGroup.addPreference(copyClipboardPreference);
        }

        // Search
        {
            PreferenceGroup preferenceGroup = addCategory(context, R.string.settings_category_productSearch, preferenceScreen);

            productSearchCountryPreference = new ProductSearchCountryPreference(context);
            productSearchCountryPreference.setPreferenceDataStore(dataStore);
            // This row's summary is not set here. updateCountryPreference writes it, both on
            // creation and whenever this key changes.
            productSearchCountryPreference.setKey(PreferenceKey2.PRODUCT_SEARCH_COUNTRY.key);
            productSearchCountryPreference.setTitle(R.string.settings_productSearchCountry);
            productSearchCountryPreference.setIconSpaceReserved(true);
            preferenceGroup.addPreference(productSearchCountryPreference);

            Preference productInfoPreference = new SwitchPreference(context);
            productInfoPreference.setPreferenceDataStore(dataStore);
            productInfoPreference.setKey(AppPrefs.PRODUCT_INFO_ENABLED.key);
            productInfoPreference.setDefaultValue(true);
            productInfoPreference.setSummary(R.string.settings_productInfoEnabled_help);
            productInfoPreference.setTitle(R.string.settings_productInfoEnabled);
            productInfoPreference.setIconSpaceReserved(true);
            preferenceGroup.addPreference(productInfoPreference);
        }

        // Advanced
        {
            // advancedGroup is kept in a field so onCreatePreferences can remove the camera list
            // from it.
            advancedGroup = addCategory(context, R.string.settings_category_advanced, preferenceScreen);

            Preference advancedSearchPreference = new SearchOptionsPreference(context);
            advancedSearchPreference.setSummary(R.string.settings_advanced_help);
            advancedSearchPreference.setTitle(R.string.settings_searchOptions);
            advancedSearchPreference.setIconSpaceReserved(true);
            advancedGroup.addPreference(advancedSearchPreference);

            // The camera list has no entries yet. onCreatePreferences either fills them or removes
            // the row.
            cameraIdPreference = new ListPreference(context);
            cameraIdPreference.setPreferenceDataStore(dataStore);
            cameraIdPreference.setKey(PreferenceKey2.CAMERA_ID.key);
            cameraIdPreference.setSummary("%s");
            cameraIdPreference.setTitle(R.string.settings_cameraId);
            cameraIdPreference.setIconSpaceReserved(true);
            advancedGroup.addPreference(cameraIdPreference);

            Preference chromeCustomTabsPreference = new SwitchPreference(context);
            chromeCustomTabsPreference.setPreferenceDataStore(dataStore);
            chromeCustomTabsPreference.setKey(AppPrefs.CHROME_CUSTOM_TABS_ENABLED.key);
            chromeCustomTabsPreference.setTitle(R.string.settings_chromeCustomTabs);
            chromeCustomTabsPreference.setIconSpaceReserved(true);
            advancedGroup.addPreference(chromeCustomTabsPreference);
        }

        // About
        {
            aboutGroup = addCategory(context, R.string.settings_category_about, preferenceScreen);

            Preference introPreference = new IntroPreference(context);
            introPreference.setTitle(R.string.settings_intro);
            introPreference.setIconSpaceReserved(true);
            aboutGroup.addPreference(introPreference);

            Preference licensePreference = new LicensePreference(context);
            licensePreference.setTitle(R.string.settings_licenses);
            licensePreference.setIconSpaceReserved(true);
            aboutGroup.addPreference(licensePreference);

            // The special-offers row exists only when the build flag is on and the user is
            // ad-eligible. A click opens offers only if the host activity is a BaseActivity.
            // Otherwise the click is still consumed and nothing happens.
            if (BuildConfigFlags.specialOffersEnabled && AdEligibility.isEligible(context)) {
                Preference specialOffersPreference = new Preference(context);
                specialOffersPreference.setTitle(getString(R.string.ad_special_offers));
                specialOffersPreference.setOnPreferenceClickListener(preference -> {
                    FragmentActivity anyActivity = requireActivity();
                    if (anyActivity instanceof BaseActivity) {
                        BuildConfigFlags.showSpecialOffers((BaseActivity) anyActivity);
                    }
                    return true;
                });
                aboutGroup.addPreference(specialOffersPreference);
            }

            // privacyPreference is kept in a field so it can be dropped when no privacy-policy URL
            // is available.
            privacyPreference = new PrivacyPreference(requireContext());
            privacyPreference.setTitle(R.string.settings_privacy);
            privacyPreference.setIconSpaceReserved(true);
            aboutGroup.addPreference(privacyPreference);

            Preference versionPreference = new VersionPreference(context);
            versionPreference.setTitle(R.string.settings_version);
            versionPreference.setIconSpaceReserved(true);
            aboutGroup.addPreference(versionPreference);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(@NonNull Preference preference) {
        // After the dialog opens, the theme row's pro-lock marking is refreshed.
        super.onDisplayPreferenceDialog(preference);
        if (PreferenceKey2.THEME.key.equals(preference.getKey())) {
            updateDarkTheme();
        }
    }

    // region Customize Settings page

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {

        // buildPreferences must come first, because every step below reads fields it assigns.
        buildPreferences();

        // Auto-focus is disabled whenever fast scan is checked.
        updateFastScanSwitch();

        Context context = requireContext();

        updateCountryPreference(context);

        if (!AdEligibility.isEligible(context)) {
            preferenceScreen.removePreference(purchasePreference);
        }

        // The camera id values are indexes from 0 to numberOfCameras - 1.
        int numberOfCameras = CameraHelper.getCameraCount();
        int backCameraId = CameraHelper.findBackCameraId(numberOfCameras);
        // With zero or one camera there is nothing to choose, so the row is removed.
        if (numberOfCameras <= 1) {
            advancedGroup.removePreference(cameraIdPreference);
        } else {
            // For example, with 3 cameras and backCameraId 1, ids 0 and 2 use
            // camera_id_non_first_back and id 1 uses camera_id_first_back. The labels are
            // formatted with 1, 2 and 3, and the values are "0", "1" and "2".
            String[] cameraNames = new String[numberOfCameras];
            String[] cameraIds = new String[numberOfCameras];
            for (int id = 0; id < cameraNames.length; id++) {
                String name = getString(id == backCameraId ? R.string.camera_id_first_back : R.string.camera_id_non_first_back, id + 1);
                cameraNames[id] = name;
                cameraIds[id] = String.valueOf(id);
            }
            cameraIdPreference.setEntries(cameraNames);
            cameraIdPreference.setEntryValues(cameraIds);
        }

        // The privacy row is removed when LinkUtils gives no URL that StringUtils.isNotEmpty
        // accepts.
        if (!StringUtils.isNotEmpty(LinkUtils.getPrivacyPolicyUrl())) {
            aboutGroup.removePreference(privacyPreference);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered here and removed in onDestroy, so it covers the whole life of
        // the fragment, not just while it is visible.
        SettingsPrefs.registerListener(requireContext(), settingsChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SettingsPrefs.unregisterListener(requireContext(), settingsChangeListener);
    }

    /**
     * Once the fragment is detached getContext is null, and the change is ignored. Keys other than
     * the three checked below are also ignored.
     */
    private void onSharedPreferenceChanged(String key) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        if (PreferenceKey2.PRODUCT_SEARCH_COUNTRY.key.equals(key)) {
            updateCountryPreference(context);
        } else if (PreferenceKey2.THEME.key.equals(key)) {
            applyTheme(context);
        } else if (ThemeSetting.DARK_THEME.matchesKey(key)) {
            updateDarkTheme();
        }
    }

    /**
     * First the night-mode setting is applied from the stored theme, then BaseActivity.recreateAll
     * is called with the same context.
     */
    private void applyTheme(@NonNull Context context) {
        NightModeUtils.applyThemePreference(context);
        BaseActivity.recreateAll(context);
    }

    private void updateCountryPreference(@NonNull Context context) {
        // When no country is stored, null is passed on to Countries.getDisplayNameForCode, and its
        // result becomes the summary as is.
        String currentCountryCode = PreferenceKey2.PRODUCT_SEARCH_COUNTRY.getValue(context, null);
        String currentCountryName = Countries.getDisplayNameForCode(context, currentCountryCode);
        productSearchCountryPreference.setSummary(currentCountryName);
    }

    /**
     * This is called both when a preference dialog opens for the theme row and when a key matching
     * ThemeSetting.DARK_THEME changes.
     */
    private void updateDarkTheme() {
        // The pro lock is marked only when the user is ad-eligible and the dark theme is still locked.
        ProLockHelper.markProLock(this, AdEligibility.isEligible(requireContext()) &&
                ThemeSetting.DARK_THEME.isLocked(requireContext()));
    }

    /**
     * This reads the switch state as stored at the time of the call, which is why the change
     * listener posts it instead of calling it directly.
     */
    private void updateFastScanSwitch() {
        autoFocusSwitch.setEnabled(!fastScanPreference.isChecked());
    }
    // endregion
}
