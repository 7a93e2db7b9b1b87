/*
 * Checks the settings screen opened from the main screen's menu. It must show the purchase offer
 * and keep four switches on by default. It must also store changes, apply the chosen theme, send
 * each row to its screen or intent, and keep pro-only choices locked behind the purchase screen.
 * open stores the built activity in the given test instance, so nextStarted can read what it
 * starts; find is also used by the search-option tests. The qualifier sets a tall screen, so the
 * top rows are laid out as real views.
 */
package net.galtarel.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import net.galtarel.R;
import net.galtarel.RemoteFlags;
import net.galtarel.ui.help.HelpActivity;
import net.galtarel.ui.intro.IntroActivity;
import net.galtarel.ui.license.LicenseActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.main.MainActivityImplTest;
import net.galtarel.ui.purchase.PurchaseActivity;
import net.galtarel.ui.searches.SearchOptionsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;

    /** Opens the screen from the main screen's menu, as a user does. */
    static SettingsFragment open(SettingsActivityTest test) {
        // Obtains the main activity from the main screen tests' helper, then idles so its toolbar
        // menu is ready before the settings item fires.
        MainActivityImpl main = MainActivityImplTest.startAfterIntro().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar actionBar = main.findViewById(R.id.action_bar);
        // performIdentifierAction returns true only when the item was handled, which here must
        // start the settings screen.
        assertTrue(actionBar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Sets the field on the passed-in instance because a static method has no other way to
        // reach it; later nextStarted calls depend on it.
        test.activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings fragment is expected in the activity's android.R.id.content container.
        return (SettingsFragment) test.activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Depth-first, in child order: a child matching the type is returned first, otherwise the
     * first match found inside it if it is a group, otherwise null. Nested groups are searched
     * even when the group itself matches, but the group still wins.
     */
    public static Preference find(PreferenceGroup group, Class<?> type) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            Preference found = preference instanceof PreferenceGroup ? find((PreferenceGroup) preference, type) : null;
            if (type.isInstance(preference)) return preference;
            if (found != null) return found;
        }
        return null;
    }

    private String nextStarted() {
        // Consumes the next intent started from the settings activity and returns its target
        // class; it fails if nothing was started or the intent has no component.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void screenKeepsDefaultOnFeaturesAndStoresChanges() {
        SettingsFragment fragment = open(this);
        assertNotNull(find(fragment.getPreferenceScreen(), PurchasePreference.class));
        ArrayList<View> offer = new ArrayList<>();
        // The purchase offer must be in the list's first child view and actually shown.
        fragment.getListView().getChildAt(0).findViewsWithText(offer, context.getString(R.string.purchase_offer), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(offer.get(0).isShown());
        for (AppPrefs on : new AppPrefs[]{AppPrefs.SCAN_VIBRATE_ENABLED, AppPrefs.DUPLICATE_BARCODES_ENABLED, AppPrefs.PRODUCT_INFO_ENABLED, AppPrefs.COPY_CLIPBOARD_ENABLED}) {
            // Each switch must be on in the UI and in storage; with false as the fallback, the
            // stored check passes only if the value reads true.
            assertTrue(on.key, ((SwitchPreference) fragment.findPreference(on.key)).isChecked());
            assertTrue(on.key, on.getBoolean(context, false));
        }
        // The sound switch starts off, so one click must write true to preferences.
        fragment.findPreference(AppPrefs.SCAN_SOUND_ENABLED.key).performClick();
        assertTrue(AppPrefs.SCAN_SOUND_ENABLED.getBoolean(context, false));
        // The preference data store must also hold ints, and an int put under a key reads back
        // unchanged.
        androidx.preference.PreferenceDataStore store = fragment.findPreference(AppPrefs.SCAN_SOUND_ENABLED.key).getPreferenceDataStore();
        store.putInt("int_setting", 3);
        assertEquals(3, store.getInt("int_setting", 0));
    }

    @Test
    public void themeChoiceAppliesNightMode() {
        SettingsFragment fragment = open(this);
        ListPreference theme = fragment.findPreference(PreferenceKey2.THEME.key);
        // Setting the value directly, as a dialog choice does, must switch the app-wide night mode
        // at once.
        theme.setValue(context.getString(R.string.theme_value_light));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // After the mode is reset, merely creating the main screen must reapply the stored light
        // choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Robolectric.buildActivity(MainActivityImpl.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void rowsOpenWhatTheyName() throws Exception {
        // Set before opening, because the privacy row must open exactly this flag value.
        RemoteFlags.set("PRIVACY_POLICY_URL=https://policy.example.org/privacy-7");
        PreferenceGroup screen = open(this).getPreferenceScreen();
        // Every click is paired with reading the intent it started, so pairs cannot be reordered
        // or merged.
        find(screen, SearchOptionsPreference.class).performClick();
        assertEquals(SearchOptionsActivity.class.getName(), nextStarted());
        find(screen, HelpPreference.class).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted());
        find(screen, IntroPreference.class).performClick();
        assertEquals(IntroActivity.class.getName(), nextStarted());
        find(screen, LicensePreference.class).performClick();
        assertEquals(LicenseActivity.class.getName(), nextStarted());
        find(screen, ShareAppPreference.class).performClick();
        // The share row goes through a chooser, and the version row opens a store page through the
        // market scheme.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        find(screen, VersionPreference.class).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        find(screen, PrivacyPreference.class).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example.org/privacy-7", privacy.getDataString());
    }

    @Test
    public void lockedProRowKeepsFreeValueAndOpensPurchase() {
        SettingsFragment fragment = open(this);
        SwitchPreference fastScan = fragment.findPreference(AppPrefs.FAST_SCAN_ENABLED.key);
        // Fast scan is a locked pro feature: the click leaves the switch off and opens purchase
        // with the feature name as an extra.
        fastScan.performClick();
        assertFalse(fastScan.isChecked());
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("FAST_SCAN", purchase.getStringExtra("feature"));

        fragment.findPreference(PreferenceKey2.THEME.key).performClick();
        // The theme list opens as a dialog fragment under the preference library's dialog tag;
        // idling lets it show.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> rows = new ArrayList<>();
        ((DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG"))
                .getDialog().getWindow().getDecorView().findViewsWithText(rows, context.getString(R.string.settings_theme), View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text contains the settings_theme string is taken as the dark
        // choice.
        TextView dark = (TextView) rows.get(0);
        // Index 2 of the relative compound drawables is the end one, which must be present on the
        // locked choice.
        assertNotNull(dark.getCompoundDrawablesRelative()[2]);
        // A bare touch-down at the origin, with no click following, must already open purchase for
        // the dark theme.
        dark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("DARK_THEME", shadowOf(activity).getNextStartedActivity().getStringExtra("feature"));
    }
}
