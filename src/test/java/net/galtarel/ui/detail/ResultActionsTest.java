/*
 * Checks the actions that each kind of scanned content offers. Every case stores a scan, opens its
 * detail screen as the history list does, taps an action row and then checks the Intent started,
 * the clipboard text, or the dialog or toast shown. Action rows start at list position 2, so index
 * 0 in tapAction is the first action. Some tests make Robolectric throw when an Intent has no
 * handler, to reach the fallback paths. The Wi-Fi tests pin the SDK level with OlderSdk, because
 * adding a network works differently across levels.
 */
package net.galtarel.ui.detail;

import static net.galtarel.ui.detail.DetailActivityTest.context;
import static net.galtarel.ui.detail.DetailActivityTest.dialog;
import static net.galtarel.ui.detail.DetailActivityTest.open;
import static net.galtarel.ui.detail.DetailActivityTest.store;
import static net.galtarel.ui.detail.DetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.parsing.BarcodeFormat;
import net.galtarel.OlderSdk;
import net.galtarel.R;
import net.galtarel.provider.ProviderContract;
import net.galtarel.ui.settings.AppPrefs;

/** Each content type's actions on the detail screen of a stored scan of that type. */
@RunWith(RobolectricTestRunner.class)
public class ResultActionsTest {

    @Before
    public void setUp() {
        // Reuses the shared setup: the static context, and async tasks run inline.
        new DetailActivityTest().runTasksAtOnce();
    }

    /** Opens the scan from the history list, taps the action row and returns what it started. */
    private static Intent tapAction(BarcodeFormat format, String text, int action) {
        // Each call stores a new row and opens its own screen, so the Intent returned comes only
        // from this tap.
        DetailActivity activity = open(store(format, text), false);
        tap(activity, 2 + action);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String clipboard() {
        // Reads the first item of the primary clip, which holds the most recent copy.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void webLinkOpensInTheBrowserOrACustomTab() {
        Intent intent = tapAction(BarcodeFormat.QR_CODE, "https://example.com/x", 0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // By default the link opens unchanged through ACTION_VIEW.
        assertEquals(Uri.parse("https://example.com/x"), intent.getData());

        AppPrefs.CHROME_CUSTOM_TABS_ENABLED.setBoolean(context, true);
        intent = tapAction(BarcodeFormat.QR_CODE, "https://example.com/x", 0);
        // With the preference on, the Intent carries the Custom Tabs session extra.
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));

        // With activity checks on, no browser resolves, so the action shows the needs-browser
        // dialog instead of failing.
        shadowOf((android.app.Application) context).checkActivities(true);
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "https://example.com/y"), false);
        tap(activity, 2);
        assertEquals(context.getString(R.string.msg_needs_browser_app),
                ((android.widget.TextView) dialog(activity).findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void phoneNumberIsDialledOrAdded() {
        // The first action dials the tel: URI unchanged.
        assertEquals(Uri.parse("tel:+15551234"), tapAction(BarcodeFormat.QR_CODE, "tel:+15551234", 0).getData());
        Intent add = tapAction(BarcodeFormat.QR_CODE, "tel:+15551234", 1);
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        // The second action inserts a contact, with the number in the "phone" extra.
        assertEquals("+15551234", add.getStringExtra("phone"));

        // Without a phone app the failed action offers a report, mailed to the support address.
        shadowOf((android.app.Application) context).checkActivities(true);
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "tel:+15551234"), false);
        tap(activity, 2);
        // Checks are turned off again so that the report Intent started from the snackbar can be
        // recorded.
        shadowOf((android.app.Application) context).checkActivities(false);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The report is wrapped in a chooser; the mail Intent rides in EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The support address goes through Uri.encode, so its '@' becomes %40, and a query
        // follows.
        assertTrue(mail.getDataString().startsWith("mailto:" + Uri.encode(context.getString(R.string.support_email)) + "?"));
    }

    @Test
    public void smsIsSentToItsNumber() {
        Intent send = tapAction(BarcodeFormat.QR_CODE, "smsto:+15551234:hello", 0);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        // The number sits between "smsto:" and the next colon, and the text after it becomes
        // "sms_body".
        assertEquals("+15551234", send.getData().getSchemeSpecificPart());
        assertEquals("hello", send.getStringExtra("sms_body"));
        assertEquals("+15551234", tapAction(BarcodeFormat.QR_CODE, "smsto:+15551234:hello", 1).getStringExtra("phone"));
    }

    @Test
    public void emailIsComposedAndItsAddressCanBeAdded() {
        Intent chooser = tapAction(BarcodeFormat.QR_CODE, "mailto:a@example.com?subject=Hi&body=Yo", 0);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The '@' in the address is encoded as %40, while subject and body stay as the query.
        assertEquals("mailto:a%40example.com?subject=Hi&body=Yo", mail.getData().toString());
        assertEquals("a@example.com", tapAction(BarcodeFormat.QR_CODE, "mailto:a@example.com", 1).getStringExtra("email"));
    }

    @Test
    public void contactCardOffersItsFields() {
        // The actions are, in order, add contact, dial, show address on a map and open the URL;
        // "Doe,John" is read as last name, first name.
        String card = "MECARD:N:Doe,John;TEL:+15551234;EMAIL:j@example.com;ADR:Main Street 1;URL:http://example.com;;";
        Intent add = tapAction(BarcodeFormat.QR_CODE, card, 0);
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
        assertEquals("John Doe", add.getStringExtra("name"));
        assertEquals("+15551234", add.getStringExtra("phone"));
        assertEquals("j@example.com", add.getStringExtra("email"));
        assertEquals("Main Street 1", add.getStringExtra("postal"));
        assertEquals(Uri.parse("tel:+15551234"), tapAction(BarcodeFormat.QR_CODE, card, 1).getData());
        // The address goes into a geo:0,0 query, with spaces encoded as %20.
        assertEquals("geo:0,0?q=Main%20Street%201", tapAction(BarcodeFormat.QR_CODE, card, 2).getDataString());
        assertEquals(Uri.parse("http://example.com"), tapAction(BarcodeFormat.QR_CODE, card, 3).getData());

        // Without a maps app the store page of one opens.
        shadowOf((android.app.Application) context).checkActivities(true);
        // A store activity that handles market: VIEW Intents is registered, so with checks on only
        // the fallback link can resolve.
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName("store", "Store"));
        android.content.IntentFilter market = new android.content.IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName("store", "Store"), market);
        Intent store = tapAction(BarcodeFormat.QR_CODE, card, 2);
        // The failure message is the link itself, so a mismatch shows what was started.
        assertTrue(store.getDataString(), store.getDataString().contains("com.google.android.apps.maps"));
    }

    @Test
    public void calendarEventIsAddedAndItsPlaceShown() {
        String event = "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20250101T100000Z\nDTEND:20250101T120000Z\nLOCATION:Home\nGEO:1.5;2.5\nEND:VEVENT";
        Intent add = tapAction(BarcodeFormat.QR_CODE, event, 0);
        assertEquals("vnd.android.cursor.item/event", add.getType());
        assertEquals("Party", add.getStringExtra("title"));
        assertEquals("Home", add.getStringExtra("eventLocation"));
        assertEquals(1735725600000L, add.getLongExtra("beginTime", 0));
        // Both times are epoch milliseconds from DTSTART and DTEND; they differ by 7,200,000 ms,
        // which is the event's two hours.
        assertEquals(1735732800000L, add.getLongExtra("endTime", 0));
        // The GEO value "1.5;2.5" becomes "geo:1.5,2.5", its semicolon turned into a comma.
        assertEquals("geo:1.5,2.5", tapAction(BarcodeFormat.QR_CODE, event, 1).getDataString());
    }

    @Test
    public void geoLocationIsShown() {
        Intent view = tapAction(BarcodeFormat.QR_CODE, "geo:1.5,2.5?q=Town%20Hall", 0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A geo: URI is passed on as it is, encoded query included.
        assertEquals("geo:1.5,2.5?q=Town%20Hall", view.getDataString());
    }

    @Test
    public void wifiConnectsByAddingTheNetwork() throws Exception {
        // At SDK 28 the network is added as a WifiConfiguration.
        OlderSdk.run(28, this::connectByAddingTheNetwork);
    }

    private void connectByAddingTheNetwork() {
        String wifi = "WIFI:S:home;T:WPA;P:secret123;;";
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, wifi), false);
        tap(activity, 2);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = wifiManager.getConfiguredNetworks().get(0);
        assertEquals("\"home\"", config.SSID);
        // WifiConfiguration needs the SSID and passphrase in double quotes.
        assertEquals("\"secret123\"", config.preSharedKey);
        assertEquals(context.getString(R.string.wifi_connected, "home"), ShadowToast.getTextOfLatestToast());

        // Rows 3 and 4 copy the password and then the network name.
        tap(activity, 3);
        assertEquals("secret123", clipboard());
        tap(activity, 4);
        assertEquals("home", clipboard());
    }

    @Test
    public void wifiSuggestionIsExplainedOnAndroid10() throws Exception {
        // At SDK 29 the action shows the suggestion notice dialog.
        OlderSdk.run(29, () -> {
            DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "WIFI:S:home;T:WPA;P:secret123;;"), false);
            tap(activity, 2);
            assertEquals(context.getString(R.string.wifi_suggestion_notice),
                    ((android.widget.TextView) dialog(activity).findViewById(android.R.id.message)).getText().toString());
        });
    }

    /**
     * Runs at the runner's default SDK level.
     */
    @Test
    public void wifiSuggestionIsAddedOnceFromAndroid11() {
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "WIFI:S:home;T:WPA;P:secret123;;"), false);
        tap(activity, 2);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        assertEquals("home", wifiManager.getNetworkSuggestions().get(0).getSsid());
        // The first tap adds the suggestion without a dialog.
        assertEquals(null, dialog(activity));
        tap(activity, 2);
        // A second tap adds no duplicate, but it does show a dialog.
        assertEquals(1, wifiManager.getNetworkSuggestions().size());
        assertNotNull(dialog(activity));
    }

    @Test
    public void productIsSearchedAfterTheExplanation() {
        DetailActivity activity = open(store(BarcodeFormat.EAN_13, "4006381333931"), false);
        tap(activity, 2);
        AlertDialog explanation = dialog(activity);
        // The search starts only after the explanation dialog's positive button is pressed.
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.google.com/search?q=4006381333931", shadowOf(activity).getNextStartedActivity().getDataString());

        Intent isbn = tapAction(BarcodeFormat.EAN_13, "9780306406157", 0);
        // This code is searched with an "ISBN " prefix, its space encoded as %20.
        assertEquals("https://www.google.com/search?q=ISBN%209780306406157", isbn.getDataString());
    }

    @Test
    public void vinAndPaymentSlipAreCopied() {
        tapAction(BarcodeFormat.CODE_39, "1M8GDM9AXKP042788", 0);
        assertEquals("1M8GDM9AXKP042788", clipboard());
        tapAction(BarcodeFormat.ITF, "00193373700000001000500940144816060680935031", 0);
        // The copied text is not the scanned digits in their scanned order, so the action reorders
        // them before it copies.
        assertEquals("00190500974014481606606809350318337370000000100", clipboard());
    }

    @Test
    public void plainTextIsSearchedOnTheWebAfterAnInterstitialThatClosesAtOnce() {
        DetailActivity activity = open(store(BarcodeFormat.QR_CODE, "hello world"), false);
        tap(activity, 2);
        Intent ad = shadowOf(activity).getNextStartedActivity();
        // A tap on plain text first starts the interstitial and only then the search.
        assertEquals(net.galtarel.ad.NativeInterstitialActivity.class.getName(), ad.getComponent().getClassName());
        // Once built, the interstitial is already finishing, so it never blocks the search that
        // follows.
        assertTrue(Robolectric.buildActivity(net.galtarel.ad.NativeInterstitialActivity.class, ad).setup().get().isFinishing());
        assertEquals("https://www.google.com/search?q=hello%20world", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void customSearchOptionsComeFirst() {
        ContentValues values = new ContentValues();
        values.put("label", "My search");
        values.put("url", "https://search.example/?q={code}");
        values.put("format", 2);
        // A search option stored through the provider comes first in the list, at action index 0,
        // with {code} replaced by the scan's text.
        context.getContentResolver().insert(ProviderContract.SearchOptionsContract.contentUri, values);
        assertEquals("https://search.example/?q=hello", tapAction(BarcodeFormat.QR_CODE, "hello", 0).getDataString());
    }
}
