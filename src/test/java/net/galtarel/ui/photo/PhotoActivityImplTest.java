/*
 * Covers scanning a picked image. The main screen's photo button starts PhotoActivity, and the
 * activity it starts next is built as PhotoActivityImpl, which requests an image with
 * ACTION_GET_CONTENT. The test answers that request with a PNG from the cache directory, either
 * blank or carrying a QR code drawn with ZXing, and presses scan. A found code is expected to
 * start ScansService, whose handling opens the detail screen on a content URI. A blank image shows
 * a toast, and cancelling the picker finishes the screen. Native graphics mode gives real bitmap
 * pixels to encode and decode.
 */
package net.galtarel.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import net.galtarel.R;
import net.galtarel.provider.ScansService;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.main.MainActivityImplTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityImplTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These fields are set by openPhotoScreen, which every test calls first, so closeCamera can
     * rely on main being non-null.
     */
    private PhotoActivityImpl photo;
    private ShadowActivity.IntentForResult picker;
    private ActivityController<MainActivityImpl> main;

    @After
    public void closeCamera() {
        // The main screen is paused and queued work is run before the static shadow camera list is
        // cleared, so the next test starts with no cameras registered.
        main.pause();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowCamera.clearCameraInfo();
    }

    /** Taps the scanner page's photo button and follows to the photo screen's image request. */
    private void openPhotoScreen() {
        // The scan page gets camera permission and one back-facing camera at id 0 before the main
        // screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        main = MainActivityImplTest.startAfterIntro();
        main.get().findViewById(R.id.button_photo).performClick();
        // Same two-step pattern as the main screen: PhotoActivity is built only for the intent it
        // starts next, and that intent is built as PhotoActivityImpl.
        Robolectric.buildActivity(PhotoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        photo = Robolectric.buildActivity(PhotoActivityImpl.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The picker request is kept so its result can later be delivered against the same request
        // intent.
        picker = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
    }

    /** Picks a white picture, with a QR code of the text drawn on it if there is one, and scans it. */
    private void pickAndScan(String text) throws Exception {
        // 300x300 matches the size passed to the encoder, so each matrix cell maps to exactly one
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    // Only set modules are painted black; every other pixel stays white from
                    // eraseColor.
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file holds exactly the drawn pixels; the quality argument of
            // 100 is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI comes back as if chosen in the picker. Idling lets the screen load the
        // image before scan is pressed.
        shadowOf(photo).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        photo.findViewById(R.id.button_scan).performClick();
    }

    @Test
    public void pictureOfQrCodeOpensDetailOfNewHistoryRow() throws Exception {
        openPhotoScreen();
        pickAndScan("https://example.org/photo");
        Intent save = shadowOf(app).getNextStartedService();
        assertEquals(ScansService.class.getName(), save.getComponent().getClassName());
        // Started services do not run on their own under Robolectric, so the intent is handled
        // here. That handling is expected to save the scan and then start the detail screen.
        Robolectric.buildIntentService(ScansService.class, save).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getData().toString().startsWith("content://"));
        // After the hand-off to the detail screen, the photo screen is expected to close.
        assertTrue(photo.isFinishing());
    }

    @Test
    public void blankPictureSaysNoCodeAndStays() throws Exception {
        openPhotoScreen();
        pickAndScan(null);
        // A blank image gives the no-barcode toast and leaves the screen open for another pick.
        assertEquals(app.getString(R.string.message_no_barcode), ShadowToast.getTextOfLatestToast());
        assertFalse(photo.isFinishing());
    }

    @Test
    public void leavingThePickerReturnsToScanner() {
        openPhotoScreen();
        // A cancelled pick with no data closes the photo screen.
        shadowOf(photo).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(photo.isFinishing());
    }
}
