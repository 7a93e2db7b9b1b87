/*
 * Robolectric tests that open the main activity after the intro, switch the pager to the CREATE
 * tab and tap its menu entries, then drive the screens those entries start. Entries 0 to 8 lead to
 * share, clipboard encode, website, contact, Wi-Fi, location, event, QR chooser and barcode
 * chooser. Form screens are built from the started intent, filled through their EditTexts and
 * submitted with a menu item. CodeScreen then opens the next started code screen, and its shown
 * payload is compared with the expected encoding. The main looper is idled after actions that post
 * fragments or dialogs.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import net.galtarel.Idle;
import net.galtarel.R;
import net.galtarel.RemoteFlags;
import net.galtarel.ui.create.event.DatePickerFragment;
import net.galtarel.ui.create.event.TimePickerFragment;
import net.galtarel.ui.encode.CodeScreen;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.main.MainActivityImplTest;
import net.galtarel.ui.share.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class CreateTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a menu list and returns what it started. */
    private Intent tap(ListView list, int position) {
        // Drains intents queued while the screens opened, so the next one read is the one this tap
        // started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what opening the screens started
        }
        // The row view is null, and the position is also passed as the id.
        list.performItemClick(null, position, position);
        return shadowOf(app).getNextStartedActivity();
    }

    private static ListView menuOf(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // The cast requires the fragment's root view to be a ListView.
                return (ListView) fragment.getView();
            }
        }
        // Fails the test, naming the type, when no such fragment is attached.
        throw new AssertionError(type.getName());
    }

    /** Opens the running app's CREATE tab and taps the given entry. */
    private Intent tapCreate(int position) {
        // Page 1 of the pager is the CREATE tab; idling afterwards lets its menu fragment attach
        // before the tap.
        MainActivityImpl main = MainActivityImplTest.startAfterIntro().get();
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(1);
        idle();
        return tap(menuOf(main, MainMenuFragment.class), position);
    }

    private static FragmentActivity open(Intent intent) throws Exception {
        // Builds the activity class named in the intent's component, passing the intent so the
        // screen sees its extras, and runs it through setup.
        return (FragmentActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Submits the form and returns the payload the code screen shows. */
    private static String submit(Activity screen, int menuId) throws Exception {
        // The menu click submits the form; the code screen it starts is then opened and its
        // payload read.
        shadowOf(screen).clickMenuItem(menuId);
        return CodeScreen.contents(CodeScreen.openNext());
    }

    @Test
    public void shareEntryOpensShareScreen() {
        assertEquals(ShareActivity.class.getName(), tapCreate(0).getComponent().getClassName());
    }

    @Test
    public void encodeEntryShowsClipboardText() throws Exception {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "clip text"));
        // Entry 1 encodes whatever plain text is on the clipboard.
        assertEquals("clip text", CodeScreen.contents(CodeScreen.open(tapCreate(1))));
    }

    @Test
    public void emptyClipboardShowsUnhandledMessage() throws Exception {
        // With nothing on the clipboard, the code screen's content fragment shows the
        // unhandled-intent message as its first child.
        FragmentActivity screen = CodeScreen.open(tapCreate(1));
        TextView message = (TextView) ((ViewGroup) screen.getSupportFragmentManager()
                .findFragmentById(R.id.content).getView()).getChildAt(0);
        assertEquals(app.getString(R.string.unhandled_intent), message.getText().toString());
    }

    @Test
    public void websiteFooterLinksShareAndUrlIsRequiredAndTrimmed() throws Exception {
        FragmentActivity screen = open(tapCreate(2));
        TextView footer = screen.findViewById(R.id.share_footer);
        ((Spanned) footer.getText()).getSpans(0, footer.length(), ClickableSpan.class)[0].onClick(footer);
        // The footer's first clickable span starts the share screen.
        assertEquals(ShareActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Submitting with an empty URL sets a required-field error instead of encoding.
        shadowOf(screen).clickMenuItem(R.id.menu_encode);
        assertEquals(app.getString(R.string.error_field_required), ((EditText) screen.findViewById(R.id.url_input)).getError().toString());
        type(screen, R.id.url_input, "  example.com/a ");
        // Leading and trailing spaces are trimmed before encoding.
        assertEquals("example.com/a", submit(screen, R.id.menu_encode));
    }

    @Test
    public void contactEncodesMecard() throws Exception {
        FragmentActivity screen = open(tapCreate(3));
        type(screen, R.id.contact_name_value, "Ann;Lee");
        type(screen, R.id.contact_phone_value, "0123");
        // MECARD: the semicolon inside the name is backslash-escaped, and the card ends with a
        // double semicolon.
        assertEquals("MECARD:N:Ann\\;Lee;TEL:0123;;", submit(screen, R.id.menu_encode));
    }

    @Test
    public void wifiNeedsLongWpaPasswordAndEscapes() throws Exception {
        FragmentActivity screen = open(tapCreate(4));
        type(screen, R.id.ssid_input, "My:Net");
        type(screen, R.id.password_input, "short");
        // A five-character WPA password is refused, and a MinLengthDialog appears once the looper
        // idles.
        shadowOf(screen).clickMenuItem(R.id.menu_encode);
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(net.galtarel.ui.detail.MinLengthDialog.class.getName()));
        type(screen, R.id.password_input, "pass;word");
        // The colon in the SSID and the semicolon in the password are backslash-escaped, and the
        // type is WPA.
        assertEquals("WIFI:S:My\\:Net;T:WPA;P:pass\\;word;;", submit(screen, R.id.menu_encode));
    }

    @Test
    public void wifiScreenShowsTheContentAdToAnUnpaidUser() throws Exception {
        // The remote flag turns on the create-screen banner, which the test then expects in the
        // Wi-Fi screen.
        RemoteFlags.set("BANNER_CREATE_SCREEN_ENABLED=true");
        Intent wifi = tapCreate(4);
        // The in-house ad animates in an endless loop; frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ViewGroup ad = open(wifi).findViewById(R.id.content_ad_container);
        // The container is shown and holds exactly one ad view.
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void locationStartsOnCountryAndWritesPlainNumbers() throws Exception {
        // With location permission granted, My location goes on to try for a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FragmentActivity screen = open(tapCreate(5));
        shadowOf(screen).clickMenuItem(R.id.action_my_location);
        // Waits until the location attempt has shown a toast.
        Idle.until(() -> ShadowToast.getLatestToast() != null);
        // Without Play services on the device, the position can't be had.
        assertEquals(app.getString(R.string.enable_location_service_message), ShadowToast.getTextOfLatestToast());
        // Even with no position found, the latitude field already holds its starting value,
        // written with seven decimals.
        assertEquals("37.0902400", ((EditText) screen.findViewById(R.id.geo_latitude_value)).getText().toString());
        type(screen, R.id.geo_latitude_value, "0.0001");
        type(screen, R.id.geo_longitude_value, "-0.00002");
        // Coordinates are written with seven decimals in plain notation, so -0.00002 becomes
        // -0.0000200 and not exponent form.
        assertEquals("geo:0.0001000,-0.0000200", submit(screen, R.id.action_submit));
    }

    @Test
    public void myLocationAsksForTheDevicePositionWithApproximatePermission() throws Exception {
        // Only approximate location is granted, yet the request still goes ahead and ends in the
        // same toast.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity screen = open(tapCreate(5));
        shadowOf(screen).clickMenuItem(R.id.action_my_location);
        Idle.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.enable_location_service_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventPickersFillTheFormAndEndMustFollowStart() throws Exception {
        FragmentActivity screen = open(tapCreate(6));
        type(screen, R.id.event_summary_value, "Party");
        pickDate(screen, R.id.event_start_date_value, 5);
        // The end date is a day before the start, so submitting must fail.
        pickDate(screen, R.id.event_end_date_value, 4);
        pickTime(screen, R.id.event_start_time_value, 10);
        pickTime(screen, R.id.event_end_time_value, 12);
        shadowOf(screen).clickMenuItem(R.id.action_submit);
        idle();
        // The end before the start is rejected with a MessageDialog.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(net.galtarel.ui.detail.MessageDialog.class.getName()));

        // Moving the end to the start day makes the event valid.
        pickDate(screen, R.id.event_end_date_value, 5);
        type(screen, R.id.event_location_value, "Hall");
        type(screen, R.id.event_description_value, "Bring food,\ndrinks; cups");
        // The expected stamps are the picked local times converted to UTC, formatted as
        // yyyyMMddTHHmm with literal 00 seconds and a Z.
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmm'00Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start = utc.format(new GregorianCalendar(2026, 0, 5, 10, 30).getTime());
        String end = utc.format(new GregorianCalendar(2026, 0, 5, 12, 30).getTime());
        // iCalendar text: the comma and semicolon in the description are backslash-escaped, and
        // the newline becomes a literal \n.
        assertEquals("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:" + start + "\nDTEND:" + end + "\nLOCATION:Hall\nDESCRIPTION:Bring food\\,\\ndrinks\\; cups\nEND:VEVENT\n",
                submit(screen, R.id.action_submit));
    }

    private static void pickDate(FragmentActivity screen, int view, int day) {
        screen.findViewById(view).performClick();
        idle();
        DatePickerFragment picker = (DatePickerFragment) screen.getSupportFragmentManager().findFragmentByTag(DatePickerFragment.class.getName());
        // Feeds the date straight into the picker's callback; the month is zero-based, as in
        // Calendar.
        picker.onDateSet(null, 2026, 0, day);
        // Dismissed so that the next findFragmentByTag with the same tag returns the next picker,
        // not this one.
        picker.dismiss();
        idle();
    }

    private static void pickTime(FragmentActivity screen, int view, int hour) {
        screen.findViewById(view).performClick();
        idle();
        TimePickerFragment picker = (TimePickerFragment) screen.getSupportFragmentManager().findFragmentByTag(TimePickerFragment.class.getName());
        // Minutes are always 30, so start and end fall at the half hour.
        picker.onTimeSet(null, hour, 30);
        picker.dismiss();
        idle();
    }

    @Test
    public void qrChooserOpensSmsAndEmail() throws Exception {
        FragmentActivity chooser = open(tapCreate(7));
        idle();
        // Row 4 of the QR chooser opens the SMS form.
        FragmentActivity sms = open(tap(menuOf(chooser, creator.CreateQrFragment.class), 4));
        type(sms, R.id.phone_input, "555");
        type(sms, R.id.messsage_input, "hi");
        // The SMS payload is SMSTO, the number and the message joined by colons.
        assertEquals("SMSTO:555:hi", submit(sms, R.id.menu_encode));

        FragmentActivity email = open(tap(menuOf(chooser, creator.CreateQrFragment.class), 5));
        type(email, R.id.email_to_value, "a@b.c");
        // With only a recipient, the email encodes as a plain MAILTO.
        assertEquals("MAILTO:a@b.c", submit(email, R.id.action_submit));
        type(email, R.id.email_body_value, "x;y");
        // Once a body is set it switches to MATMSG with an empty subject and the body's semicolon
        // escaped.
        assertEquals("MATMSG:TO:a@b.c;SUB:;BODY:x\\;y;;", submit(email, R.id.action_submit));
    }

    @Test
    public void barcodeChooserOpensTextScreenThatChecksTheFormat() throws Exception {
        FragmentActivity chooser = open(tapCreate(8));
        idle();
        // Row 7 of the barcode chooser opens a text form for EAN-13.
        FragmentActivity text = open(tap(menuOf(chooser, net.galtarel.ui.create.barcode.CreateBarcodeActivity.FormatsFragment.class), 7));
        EditText input = text.findViewById(R.id.text_input);
        // The EAN-13 form limits input to digits through the number input type.
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        type(text, R.id.text_input, "12ab");
        shadowOf(text).clickMenuItem(R.id.menu_encode);
        // Text with letters is refused with the format-invalid error naming EAN-13.
        assertEquals(app.getString(R.string.error_barcode_format_invalid, "EAN-13"), input.getError().toString());
        type(text, R.id.text_input, "5901234123457");
        shadowOf(text).clickMenuItem(R.id.menu_encode);
        FragmentActivity code = CodeScreen.openNext();
        assertEquals("5901234123457", CodeScreen.contents(code));
        // The code screen shows the format's display name.
        assertEquals("EAN-13", ((TextView) code.findViewById(R.id.type_text_view)).getText().toString());
    }
}
