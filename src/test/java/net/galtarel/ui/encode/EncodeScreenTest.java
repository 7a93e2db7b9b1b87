/*
 * Tests the barcode display screens end to end under Robolectric: each test starts a screen the
 * way the app or another app would, waits for its loader through CodeScreen, then checks the drawn
 * bitmap, the shown text, the stored scan, the counters, or what sharing and printing hand on. The
 * screen under test is a fragment in R.id.content of the started activity, and its options menu is
 * rebuilt into a detached MenuBuilder whenever a menu action is needed. Printing runs through two
 * shadows, declared at the end, that keep the last WebView and the job name in static fields.
 */
package net.galtarel.ui.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import app.util.QrBitmapRenderer;
import decode.MultiDecoder;
import net.galtarel.Idle;
import net.galtarel.R;
import net.galtarel.provider.ScansService;
import net.galtarel.ui.settings.ScanCounters;

@RunWith(RobolectricTestRunner.class)
public class EncodeScreenTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Starts the create screen from a plain host activity, asking for a QR code, then opens the
     * activity that call started and returns once its loader has replaced the progress bar.
     */
    private FragmentActivity create(String text, String metadata, String subject) throws Exception {
        EncodeCreateActivity.startWithFormat(CodeScreen.host(), text, metadata, subject, app.parsing.BarcodeFormat.QR_CODE);
        return CodeScreen.openNext();
    }

    /**
     * The encode fragment whose views and menu the tests drive.
     */
    private static Fragment result(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Lets the fragment inflate its options menu into a new detached MenuBuilder, because the
     * tests never use the activity's own menu. The result is null if the fragment adds no item
     * with that id.
     */
    private static MenuItem menuItem(FragmentActivity activity, int id) {
        MenuBuilder menu = new MenuBuilder(activity);
        result(activity).onCreateOptionsMenu(menu, activity.getMenuInflater());
        return menu.findItem(id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsCodeSubjectMarkedContentsAndType() throws Exception {
        // The text holds a control character and a tab, so the test can tell the raw text encoded
        // in the code apart from the text shown to the user.
        FragmentActivity activity = create("a\u007fb\tc", "{\"ec\":\"H\"}", "Note");
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.code_image)).getDrawable()).getBitmap();
        assertEquals(code.getWidth(), code.getHeight());
        // Decoding the drawn bitmap must give back the raw text, control characters included.
        assertEquals("a\u007fb\tc", new MultiDecoder(activity).decodeBitmap(code).getText());
        assertEquals("Note", ((TextView) activity.findViewById(R.id.subject)).getText().toString());
        // The shown contents swap the control character and the tab for visible symbols, while the
        // encoded text keeps the originals.
        assertEquals("a\u2421b\u21e5c", CodeScreen.contents(activity));
        assertEquals("QR Code", ((TextView) activity.findViewById(R.id.type_text_view)).getText().toString());
    }

    @Test
    public void textThatDoesNotFitItsFormatIsDrawnAsQrCode() throws Exception {
        // "not digits" cannot be drawn as EAN-13, so the renderer falls back to a QR code, which
        // is square.
        Bitmap code = QrBitmapRenderer.renderBitmap("not digits", BarcodeFormat.EAN_13, "", 300);
        assertEquals(code.getWidth(), code.getHeight());
        // A valid EAN-13 number keeps its format and is not square: at width 300 the height is 300
        // * 440 / 1024 = 128, with integer division.
        assertEquals(300 * 440 / 1024, QrBitmapRenderer.renderBitmap("5901234123457", BarcodeFormat.EAN_13, "", 300).getHeight());
    }

    @Test
    public void firstShowingStoresTheCodeAndCountsIt() throws Exception {
        create("stored text", "", null);
        // Showing a code for the first time stores it by starting ScansService, with the text in
        // the "extra.Text" extra, and raises the encode counter from 0 to 1.
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(ScansService.class.getName(), service.getComponent().getClassName());
        assertEquals("stored text", service.getStringExtra("extra.Text"));
        assertEquals(1, ScanCounters.ENCODE_COUNT.get(application, 0));
    }

    @Test
    public void shareWritesThePngAndSendsItWithTheText() throws Exception {
        // Registers one app that accepts ACTION_SEND of image/png, so the share submenu has
        // exactly one target, at index 0.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.viewer";
        target.activityInfo.name = "com.example.viewer.Receive";
        target.activityInfo.applicationInfo = application.getApplicationInfo();
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), target);

        FragmentActivity activity = create("share me", "", "Shared");
        PngShareActionProvider provider = (PngShareActionProvider) MenuItemCompat.getActionProvider(menuItem(activity, R.id.action_share));
        SubMenu targets = new MenuBuilder(activity).addSubMenu("targets");
        // Fills the submenu with the targets the package manager resolves, then taps the first
        // one. Tapping it writes the PNG and starts the send.
        provider.onPrepareSubMenu(targets);
        targets.performIdentifierAction(targets.getItem(0).getItemId(), 0);

        Intent sent = shadowOf(application).getNextStartedActivity();
        assertEquals("image/png", sent.getType());
        assertEquals("share me", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Shared", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri png = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.barcodescanner.pro.app.file.provider", png.getAuthority());
        // The shared file is looked up under the cache's images folder by the URI's last path
        // segment, so the provider must map that segment to the file name.
        File file = new File(new File(application.getCacheDir(), "images"), png.getLastPathSegment());
        assertTrue(file.length() > 0);
    }

    @Test
    @Config(shadows = {PrintingWebView.class, RecordingPrintManager.class})
    public void printHandsThePageToThePrintManager() throws Exception {
        FragmentActivity activity = create("print me", "", "Title");
        result(activity).onOptionsItemSelected(menuItem(activity, R.id.action_print));
        ShadowWebView page = shadowOf(PrintingWebView.last);
        // The printed HTML carries the subject as a heading, the code as an inline base64 PNG, and
        // the text in a div.
        String html = page.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>Title</h1>"));
        assertTrue(html.contains("data:image/png;base64,iVBOR"));
        assertTrue(html.contains("<div>print me</div>"));

        // The page never finishes loading by itself here, so the test calls the client's
        // onPageFinished. That call is what hands the job to the print manager.
        page.getWebViewClient().onPageFinished(PrintingWebView.last, null);
        // The job name is "Print barcode - " followed by the subject, and printing raises the
        // print counter to 1.
        assertEquals("Print barcode - Title", RecordingPrintManager.jobName);
        assertEquals(1, ScanCounters.PRINT_COUNT.get(application, 0));
    }

    @Test
    public void textSharedInFromAnotherAppShowsItsCode() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "from another app");
        // Text shared by another app goes through EncodeExternalActivity, which starts
        // EncodeExternalActivityImpl. The test opens that next activity.
        Robolectric.buildActivity(EncodeExternalActivity.class, share).setup();
        FragmentActivity activity = CodeScreen.openNext();
        assertEquals(EncodeExternalActivityImpl.class, activity.getClass());
        assertEquals("from another app", CodeScreen.contents(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subject).getVisibility());
    }

    @Test
    public void sharedVCardStreamLosesItsPhoto() throws Exception {
        Uri uri = Uri.parse("content://com.example.contacts/card");
        // Long enough that one two-byte character is split between the first two 1024-byte reads.
        String name = "Ann " + "\u00e9".repeat(600);
        // The PHOTO property runs onto a folded line that begins with a space. The expected card
        // drops both lines and keeps everything else unchanged.
        String card = "BEGIN:VCARD\nFN:" + name + "\nPHOTO;ENCODING=b:AAAA\n BBBB\nEND:VCARD\n";
        shadowOf(application.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(card.getBytes(StandardCharsets.UTF_8)));
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/x-vcard").putExtra(Intent.EXTRA_STREAM, uri);
        Robolectric.buildActivity(EncodeExternalActivity.class, share).setup();
        assertEquals("BEGIN:VCARD\nFN:" + name + "\nEND:VCARD\n", CodeScreen.contents(CodeScreen.openNext()));
    }

    @Test
    public void sharedTextStreamIsReadWholeAndClosed() throws Exception {
        Uri uri = Uri.parse("content://com.example.notes/note");
        // One two-byte character is split between the first two 1024-byte reads.
        String text = "a" + "\u00e9".repeat(600);
        // An array so that the anonymous stream can set the flag, which the test reads after the
        // screen is done.
        boolean[] closed = {false};
        shadowOf(application.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri);
        Robolectric.buildActivity(EncodeExternalActivity.class, share).setup();
        assertEquals(text, CodeScreen.contents(CodeScreen.openNext()));
        // The screen must close the stream once it has read it.
        assertTrue(closed[0]);

        // The older screen gets its own fresh stream under a second URI, because the first stream
        // has already been read to its end.
        Uri older = Uri.parse("content://com.example.notes/older");
        shadowOf(application.getContentResolver()).registerInputStream(older, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        share.putExtra(Intent.EXTRA_STREAM, older);
        // The older EncodeActivity puts its result view straight into android.R.id.content, not
        // into a fragment.
        ViewGroup content = Robolectric.buildActivity(EncodeActivity.class, share).setup().get().findViewById(android.R.id.content);
        Idle.until(() -> content.getChildCount() != 0);
        // The text comes after a newline, following whatever the view shows first.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().endsWith("\n" + text));
    }

    @Test
    public void otherVersionsEncodeScreenShowsTheCode() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "older screen");
        EncodeActivity activity = Robolectric.buildActivity(EncodeActivity.class, send).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Idle.until(() -> content.getChildCount() != 0);
        Spanned shown = (Spanned) ((TextView) content.getChildAt(0)).getText();
        // The older screen shows the code as an ImageSpan on the first character, with the text
        // after a newline.
        assertEquals(1, shown.getSpans(0, 1, ImageSpan.class).length);
        assertTrue(shown.toString().endsWith("\nolder screen"));
        // This screen also stores what it shows through ScansService.
        assertEquals("older screen", shadowOf(application).getNextStartedService().getStringExtra("extra.Text"));
    }

    /** Remembers the last WebView and gives it a print adapter, as a device's WebView has. */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        /**
         * Static, so the test can reach the WebView the print code creates. Each load overwrites
         * it, and it carries over between tests.
         */
        static WebView last;
        @RealObject
        private WebView real;

        @Override
        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // Recorded before delegating, so the test can read the loaded HTML and the WebView's
            // client through this WebView.
            last = real;
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        /**
         * Returns an adapter whose layout and write steps do nothing. The print manager shadow
         * only checks that an adapter arrives.
         */
        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter() {
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes o, PrintAttributes n, CancellationSignal s, LayoutResultCallback c, Bundle b) {
                }

                @Override
                public void onWrite(PageRange[] p, ParcelFileDescriptor d, CancellationSignal s, WriteResultCallback c) {
                }
            };
        }
    }

    /** The device's print spooler: records the job it is handed. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static and overwritten by each print call. The test reads it after the page has
         * finished.
         */
        static String jobName;

        @Implementation
        protected android.print.PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            // Fails the test unless the page's print adapter was handed over with the job.
            assertNotNull(adapter);
            jobName = name;
            // The test needs no job back, so the caller receives null.
            return null;
        }
    }
}
