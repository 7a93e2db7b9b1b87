/*
 * Tests the standalone ScanActivity with two registered cameras and camera permission granted
 * before each test. The start helper builds the activity and calls surfaceCreated on its surface
 * callbacks, as a device would, so the scanner can open its camera. showCode hands a frame holding
 * a QR code straight to the scanner's preview callback. Tests cover returning a result to a ZXing
 * scan request, saving a scan and opening its detail, camera switching, the menu and buttons,
 * torch toggling, rotating hints, and the demo build.
 */
package net.galtarel.ui.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;

import decode.MultiDecoderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import net.galtarel.DemoBuild;
import net.galtarel.R;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.help.HelpActivity;
import net.galtarel.ui.history.HistoryActivity;
import net.galtarel.ui.photo.PhotoActivity;
import net.galtarel.ui.settings.SettingsActivity;
import net.galtarel.ui.share.ShareActivity;
import net.galtarel.ui.support.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void frontAndBackCameras() {
        // Camera 0 faces front. Camera 1 keeps CameraInfo's default facing of 0, which is
        // CAMERA_FACING_BACK, so the tests treat camera 1 as the back camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Starts the screen; its preview surface is then created, as on a device. */
    private static ScanActivity start(Intent intent) {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // The scanner's first child is its SurfaceView. Robolectric's fake holder does not fire
        // callbacks by itself, so they are fired here.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.scannerView.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /** A preview frame (luminance plane first) showing the QR code of the text. */
    private static void showCode(ScanActivity activity, String text) throws Exception {
        // Camera 1 is opened only to read the preview size; the shadow keeps parameters per camera
        // id, so the size matches the scanner's camera.
        Camera camera = Camera.open(1);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer is NV21-sized: width*height luminance bytes followed by half as many chroma
        // bytes. At 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luminance plane is filled; the chroma bytes stay zero.
        System.arraycopy(MultiDecoderTest.frame(text, BarcodeFormat.QR_CODE, size.height / 2, size.width, size.height), 0, frame, 0, size.width * size.height);
        activity.scannerView.onPreviewFrame(frame, camera);
        camera.release();
    }

    @Test
    public void scanRequestGetsTheCodeBack() throws Exception {
        // The ZXing scan action with an explicit class: the screen is expected to finish and
        // return the code as result extras.
        ScanActivity activity = start(new Intent("com.google.zxing.client.android.SCAN").setClass(app, ScanActivity.class));
        // The scanner's private camera field is read by reflection to confirm that surfaceCreated
        // started the preview.
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(activity.scannerView, "camera")).isPreviewing());
        showCode(activity, "hello");
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("hello", result.getStringExtra("SCAN_RESULT"));
        assertEquals("QR_CODE", result.getStringExtra("SCAN_RESULT_FORMAT"));
        assertTrue(result.getByteArrayExtra("SCAN_RESULT_BYTES").length > 0);
    }

    @Test
    public void foundCodeIsSavedAndShown() throws Exception {
        // AsyncTask work runs on the calling thread, so saving completes inside showCode and
        // idling then delivers the detail start.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ScanActivity activity = start(new Intent(app, ScanActivity.class));
        showCode(activity, "hello");
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getData().toString().startsWith("content://"));
    }

    @Test
    public void switchCameraKeepsTheIndexWithinTheCameras() {
        // Index 5 lies beyond the two registered cameras. A switch is expected to restart the
        // screen with index 0 in the same extra.
        ScanActivity activity = start(new Intent(app, ScanActivity.class).putExtra("intent.extra.ACTIVE_CAMERA", 5));
        activity.findViewById(R.id.switch_camera_button).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("intent.extra.ACTIVE_CAMERA", -1));
    }

    @Test
    public void pickImageAndMenuOpenTheirScreens() {
        ScanActivity activity = start(new Intent(app, ScanActivity.class));
        activity.findViewById(R.id.pick_image_button).performClick();
        assertEquals(PhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Menu items and the screens they should open, in matching order. Each click's started
        // activity is popped before the next click.
        int[] items = {R.id.action_history, R.id.action_settings, R.id.action_share, R.id.action_support};
        String[] screens = new String[4];
        for (int i = 0; i < 4; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            screens[i] = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
        }
        assertArrayEquals(new String[]{HistoryActivity.class.getName(), SettingsActivity.class.getName(),
                ShareActivity.class.getName(), SupportActivity.class.getName()}, screens);
    }

    @Test
    public void flashlightButtonTurnsTheTorchOnAndOff() {
        Camera back = Camera.open(1);
        // Flash modes are set on camera 1's shared parameters before the screen starts, so the
        // scanner sees torch support and enables the button.
        shadowOf(back.getParameters()).setSupportedFlashModes("torch", "off");
        back.release();
        ScanActivity activity = start(new Intent(app, ScanActivity.class));
        View button = activity.findViewById(R.id.flashlight_button);
        assertTrue(button.isEnabled());
        button.performClick();
        assertTrue(button.isSelected());
        // Reopening camera 1 returns the shared parameters object, so it reflects the flash mode
        // the scanner set.
        assertEquals("torch", Camera.open(1).getParameters().getFlashMode());
        button.performClick();
        assertEquals("off", Camera.open(1).getParameters().getFlashMode());
    }

    @Test
    public void hintsShowAfterAWhileAndRotate() {
        ScanActivity activity = start(new Intent(app, ScanActivity.class));
        TextView hints = activity.findViewById(R.id.hints_text);
        String[] texts = activity.getResources().getStringArray(R.array.scan_instructions);
        assertEquals(View.INVISIBLE, hints.getVisibility());
        // Hints are hidden at start, show text 0 by 3 s, then advance every 4 s and wrap. With
        // three texts: 3 s gives text 0, 7 s gives text 1, and 8 s more gives text 0 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, hints.getVisibility());
        assertEquals(texts[0], hints.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(texts[1], hints.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4 * (texts.length - 1)));
        assertEquals(texts[0], hints.getText().toString());
    }

    @Test
    public void helpButtonOpensHelp() {
        ScanActivity activity = start(new Intent(app, ScanActivity.class));
        activity.findViewById(R.id.help_button).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = DemoBuild.class)
    public void demoModeShowsTheDemoCardAndKeepsTheFirstHint() {
        // With the DemoBuild shadow, a demo QR image is shown and the flashlight is enabled
        // without any flash modes configured. After 11 s the hint still shows the first text.
        ScanActivity activity = start(new Intent(app, ScanActivity.class));
        ImageView code = activity.findViewById(R.id.demo_qr);
        assertTrue(code.getDrawable() != null);
        assertTrue(activity.findViewById(R.id.flashlight_button).isEnabled());
        TextView hints = activity.findViewById(R.id.hints_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(activity.getResources().getStringArray(R.array.scan_instructions)[0], hints.getText().toString());
        assertEquals(View.VISIBLE, hints.getVisibility());
    }
}
