/*
 * Exercises the scanner page inside the main screen through its camera pipeline, reading
 * CameraPreview's static PipelineRunner by reflection. The helpers wait on the runner's state, its
 * current index and its executor's busy flag. startScanning registers a back camera mounted at 90
 * degrees, grants permission, skips the intro, launches the main screen and reports a 360x480
 * surface so that camera 0 opens and previews. feed pushes a 640x480 NV21 frame, blank or carrying
 * a rendered barcode, into the shadow camera's preview callback. Tests follow decoded codes into
 * ScanProcessingService, the history rows, detail, other apps' results and callback links, and
 * check camera lifecycle, flash, zoom, focus, scan area, manual scan and help.
 */
package net.galtarel.ui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;

import camera2.PipelineRunner;
import decode.MultiDecoderTest;

import java.util.function.BooleanSupplier;

import net.galtarel.Idle;
import net.galtarel.R;
import net.galtarel.provider.ProviderContract;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.main.MainActivityImplTest;
import net.galtarel.ui.scanner.camera.preview.CameraPreview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The scanner page on a 4:3 screen, so the 640x480 preview fills it without an aspect offset. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h480dp")
public class ScannerFragmentTest {
    /**
     * The runner is static in CameraPreview and outlives each activity, which is why closeCamera
     * waits for it to drop its camera before the next test.
     */
    private static final PipelineRunner runner = ReflectionHelpers.getStaticField(CameraPreview.class, "cameraController");
    private final Application context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivityImpl> controller;

    /**
     * A false result from Idle.until fails the test here, not at some later assertion.
     */
    static void waitFor(BooleanSupplier condition) {
        assertTrue(Idle.until(condition));
    }

    /**
     * Reaches through the runner's state to the preview object's private camera field; the result
     * is null while the runner holds no camera.
     */
    static Camera camera() {
        Object preview = runner.getState().getCamera();
        return preview == null ? null : ReflectionHelpers.getField(preview, "camera");
    }

    /**
     * The executor's private busy flag. Waits pair it with camera checks so they do not end while
     * an open or close is still running.
     */
    static boolean busy() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(runner, "executor"), "busy");
    }

    /** The parameters the back camera opens with (the shadow keeps one object per camera id). */
    static Camera.Parameters parameters() {
        // The probe camera is released at once so it does not hold id 0. The parameters object it
        // returned is the one the app's camera opens with later, so edits to it are seen by the
        // scanner.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        return parameters;
    }

    static ShadowCamera shadowCamera() {
        // Only valid after a wait has seen a non-null camera.
        return Shadow.extract(camera());
    }

    /** The main screen as the launcher opens it, its camera previewing on a screen-sized surface. */
    MainActivityImpl startScanning() {
        return startScanning(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The main screen as the intent opens it, its camera previewing on a screen-sized surface. */
    MainActivityImpl startScanning(Intent launch) {
        // Camera 0 faces back and is mounted at 90 degrees, so the portrait 360x480 surface lines
        // up with the landscape 640x480 preview.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        // The same intro-skip preference that startAfterIntro sets.
        net.galtarel.ui.settings.AppPrefs.prefs.setBoolean(context, true);
        controller = MainActivityImplTest.launch(launch);
        CameraPreview preview = controller.get().findViewById(R.id.preview_camera);
        // Reports a surface of the qualifier screen's size, giving the runner a surface to open
        // and preview on.
        preview.surfaceChanged(screenSurface(), 0, 360, 480);
        // All three conditions must hold together: the runner's index at 2, no queued work, and
        // the shadow camera previewing. Only then can feed reach a live preview callback.
        waitFor(() -> (int) ReflectionHelpers.getField(runner, "currentIndex") == 2 && !busy() && shadowCamera().isPreviewing());
        return controller.get();
    }

    static SurfaceHolder screenSurface() {
        // The frame reports the qualifier screen's 360x480, matching the 4:3 preview so there is
        // no aspect offset.
        return new org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, 360, 480);
            }
        };
    }

    static void feed(String text, BarcodeFormat format) throws Exception {
        // 640*480*3/2 = 460800 bytes: 307200 luminance bytes then 153600 chroma bytes, all zero
        // unless a code is copied in.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // QR codes and other formats use different size arguments to frame; only the luminance
        // plane is copied.
        if (format != null) System.arraycopy(MultiDecoderTest.frame(text, format, format == BarcodeFormat.QR_CODE ? 200 : 230, 640, 480), 0, nv21, 0, 640 * 480);
        // The shadow calls the registered preview callback directly, and idling delivers the
        // results posted to the main thread.
        shadowCamera().invokePreviewCallback(nv21);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeCamera() {
        // The controller is null when a test failed before startScanning finished.
        if (controller != null) controller.pause();
        // The static runner must drop its camera and drain its queue before the camera list is
        // cleared. Otherwise the next test could meet a camera still closing.
        waitFor(() -> runner.getState().getCamera() == null && !busy());
        ShadowCamera.clearCameraInfo();
        // Its handler would stay on this test's main looper.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void codeInFrontOfTheCameraEndsInHistoryAndDetail() throws Exception {
        startScanning();
        // A zero frame holds no code, so no processing service is started.
        feed("", null);
        assertNull(shadowOf(context).getNextStartedService());

        feed("hello", BarcodeFormat.QR_CODE);
        Intent request = shadowOf(context).getNextStartedService();
        // The service intent is handled by hand; that handling is expected to store the scan and
        // start the detail screen with the row's URI.
        Robolectric.buildIntentService(ScanProcessingService.class, request).create().get().onHandleIntent(request);
        shadowOf(Looper.getMainLooper()).idle();

        Intent detail = shadowOf(context).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        try (Cursor row = context.getContentResolver().query(detail.getData(), null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("hello", row.getString(row.getColumnIndexOrThrow("text")));
            // The stored format is an ordinal of the app's own BarcodeFormat enum, not of ZXing's.
            assertEquals(app.parsing.BarcodeFormat.QR_CODE.ordinal(), row.getInt(row.getColumnIndexOrThrow("format")));
        }
    }

    @Test
    public void duplicateScanReDatesTheStoredRow() throws Exception {
        // Duplicates are disabled, and a row with the same text and format and an old timestamp is
        // inserted before scanning starts.
        net.galtarel.ui.settings.AppPrefs.DUPLICATE_BARCODES_ENABLED.setBoolean(context, false);
        android.content.ContentValues old = new android.content.ContentValues();
        old.put("format", app.parsing.BarcodeFormat.QR_CODE.ordinal());
        old.put("text", "hello");
        old.put("created_at", "2001-01-01T00:00:00Z");
        Uri stored = context.getContentResolver().insert(ProviderContract.ScansContract.contentUri, old);
        startScanning();
        feed("hello", BarcodeFormat.QR_CODE);
        Intent request = shadowOf(context).getNextStartedService();
        Robolectric.buildIntentService(ScanProcessingService.class, request).create().get().onHandleIntent(request);
        shadowOf(Looper.getMainLooper()).idle();

        // The detail screen is expected to open the existing row's URI, not a new row.
        assertEquals(stored, shadowOf(context).getNextStartedActivity().getData());
        try (Cursor rows = context.getContentResolver().query(ProviderContract.ScansContract.contentUri, null, null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            // ISO-8601 timestamps sort as text in time order, so the string comparison shows
            // created_at moved past the inserted value. The count of 1 shows no second row was
            // added.
            assertTrue(rows.getString(rows.getColumnIndexOrThrow("created_at")).compareTo("2002") > 0);
        }
    }

    @Test
    public void leavingThePageOrTheAppStopsTheCameraAndComingBackRestartsIt() throws Exception {
        MainActivityImpl main = startScanning();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.main_view_pager);
        // A fake drag counts as leaving the page and closes the camera; ending the drag brings it
        // back and the camera reopens.
        pager.beginFakeDrag();
        waitFor(() -> camera() == null && !busy());
        pager.endFakeDrag();
        waitFor(() -> camera() != null && !busy() && shadowCamera().isPreviewing());

        controller.pause();
        waitFor(() -> camera() == null && !busy());
        controller.resume();
        waitFor(() -> camera() != null && !busy() && shadowCamera().isPreviewing());
    }

    @Test
    public void cameraChosenInSettingsOpensElseTheBackOne() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera is registered at id 1 and chosen in settings, and the last opened id
        // confirms it was used.
        ShadowCamera.addCameraInfo(1, front);
        net.galtarel.ui.settings.PreferenceKey2.CAMERA_ID.setValue(context, "1");
        startScanning();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        controller.pause();
        waitFor(() -> camera() == null && !busy());
        // Id 7 has no registered camera, so after resume the back camera 0 is expected to open
        // instead.
        net.galtarel.ui.settings.PreferenceKey2.CAMERA_ID.setValue(context, "7");
        controller.resume();
        waitFor(() -> camera() != null && !busy() && shadowCamera().isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void barcodeCountsOnlyAfterTwoEqualReads() throws Exception {
        startScanning();
        // One EAN-13 read starts nothing. A second equal read starts the service with the format's
        // ordinal in extra.Format.
        feed("5901234123457", BarcodeFormat.EAN_13);
        assertNull(shadowOf(context).getNextStartedService());
        feed("5901234123457", BarcodeFormat.EAN_13);
        assertEquals(app.parsing.BarcodeFormat.EAN_13.ordinal(), shadowOf(context).getNextStartedService().getIntExtra("extra.Format", -1));
    }

    @Test
    public void scanRequestOfAnotherAppGetsTheResult() throws Exception {
        // For the ZXing scan action, the code goes back through setResult and finish, and no
        // processing service starts, so no history row is stored.
        MainActivityImpl main = startScanning(new Intent("com.google.zxing.client.android.SCAN"));
        feed("hello", BarcodeFormat.QR_CODE);
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertEquals("hello", shadowOf(main).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertEquals("QR_CODE", shadowOf(main).getResultIntent().getStringExtra("SCAN_RESULT_FORMAT"));
        assertTrue(main.isFinishing());
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void xSuccessLinkGetsTheResult() throws Exception {
        // The x-success link is expected to be opened with x-source, content and a lower-case
        // format name added as query parameters.
        MainActivityImpl main = startScanning(new Intent(Intent.ACTION_VIEW, Uri.parse("zxing://scan/?x-success=https%3A%2F%2Fexample.com%2Fok")));
        feed("hello", BarcodeFormat.QR_CODE);
        assertEquals("https://example.com/ok?x-source=com.example.barcodescanner.pro&content=hello&format=qr",
                shadowOf(context).getNextStartedActivity().getData().toString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void retLinkGetsItsTemplateFilled() throws Exception {
        // The ret template's {CODE} and {FORMAT} are filled in. "a b" becomes "a+b" and the format
        // uses its upper-case name.
        MainActivityImpl main = startScanning(new Intent(Intent.ACTION_VIEW, Uri.parse("zxing://scan/?ret=" + Uri.encode("https://example.com/?c={CODE}&f={FORMAT}"))));
        feed("a b", BarcodeFormat.QR_CODE);
        assertEquals("https://example.com/?c=a+b&f=QR_CODE", shadowOf(context).getNextStartedActivity().getData().toString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void flashlightButtonTurnsTheTorchOnAndOff() throws Exception {
        // Flash modes are set on the shared parameters object before start, so the scanner sees
        // torch support.
        shadowOf(parameters()).setSupportedFlashModes("torch", "off");
        MainActivityImpl main = startScanning();
        main.findViewById(R.id.button_flashlight).performClick();
        // Flash changes are waited for, not asserted at once, because they reach the camera
        // through the runner's executor.
        waitFor(() -> "torch".equals(camera().getParameters().getFlashMode()));
        main.findViewById(R.id.button_flashlight).performClick();
        waitFor(() -> "off".equals(camera().getParameters().getFlashMode()));
    }

    @Test
    public void zoomControlsSetTheCameraZoom() throws Exception {
        // Zoom support with a maximum of 60 is set before start. One zoom-in click is expected to
        // reach 60, seek-bar progress 250 to give 15, and one zoom-out click to give 0.
        parameters().set("zoom-supported", "true");
        parameters().set("max-zoom", "60");
        MainActivityImpl main = startScanning();
        main.findViewById(R.id.zoom_in_button).performClick();
        waitFor(() -> camera().getParameters().getZoom() == 60);
        ((android.widget.SeekBar) main.findViewById(R.id.zoom_seekbar)).setProgress(250);
        waitFor(() -> camera().getParameters().getZoom() == 15);
        main.findViewById(R.id.zoom_out_button).performClick();
        waitFor(() -> camera().getParameters().getZoom() == 0);
    }

    @Test
    public void helpButtonOpensHelpOnce() throws Exception {
        MainActivityImpl main = startScanning();
        // The highlight button opens help and records HELP_SEEN, so the first-time highlight is
        // not shown again.
        main.findViewById(R.id.button_highlight).performClick();
        assertEquals(net.galtarel.ui.help.HelpActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertTrue(net.galtarel.ui.settings.AppPrefs.HELP_SEEN.getBoolean(main, false));
    }

    @Test
    public void helpHighlightStopsWhenItsButtonLeavesTheScreen() throws Exception {
        MainActivityImpl main = startScanning();
        android.view.View help = main.findViewById(R.id.button_highlight);
        // The first-time highlight starts 8 s after scanning began; frames run only as time moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Up to 90 steps of 100 ms allow 9 s for the view's private pulseAnimator to appear.
        for (int i = 0; i < 90 && ReflectionHelpers.getField(help, "pulseAnimator") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // The animator is read after the loop; if it never appeared, pulse is null and the next
        // line throws.
        android.animation.Animator pulse = ReflectionHelpers.getField(help, "pulseAnimator");
        assertTrue(pulse.isRunning());
        ((android.view.ViewGroup) help.getParent()).removeView(help);
        assertFalse(pulse.isRunning());
    }

    @Test
    public void draggingTheScanAreaHandleStoresTheSizeAndCrop() throws Exception {
        MainActivityImpl main = startScanning();
        ScanAreaControl control = main.findViewById(R.id.scan_area_control);
        // Copies keep the starting scan area and crop fixed for the later comparisons.
        Rect area = new Rect((Rect) ReflectionHelpers.getField(control, "clipRect"));
        RectF before = new RectF(runner.getState().getCropRect());
        for (int[] touch : new int[][]{{0, 0}, {2, -20}, {1, -20}}) {
            // Arguments are downTime, eventTime, action, x, y and metaState, and actions 0, 2 and
            // 1 are DOWN, MOVE and UP. The drag starts on the area's bottom-right pixel and moves
            // 20 px up and left, shrinking the area.
            control.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, touch[0], area.right - 1 + touch[1], area.bottom - 1 + touch[1], 0));
        }
        RectF crop = runner.getState().getCropRect();
        // The runner's crop is expected to equal the control's view-finder size, smaller than
        // before the drag.
        assertEquals(control.getViewFinderSize(), crop);
        assertTrue(before.width() > crop.width());
        // A new layout reads the stored size back.
        control.updateScanArea();
        assertEquals(crop, runner.getState().getCropRect());
        // The new size is also stored under the portrait scan-area key.
        assertTrue(net.galtarel.ui.settings.PreferenceKey2.SCAN_AREA_SIZE_PORTRAIT.getValue(main, null) != null);
    }

    @Test
    public void tapOnThePreviewFocusesThere() throws Exception {
        Camera.Parameters parameters = parameters();
        // Auto focus with one focus area is offered before start, so a tap can set a focus area.
        shadowOf(parameters).setSupportedFocusModes("auto");
        shadowOf(parameters).setMaxNumFocusAreas(1);
        MainActivityImpl main = startScanning();
        CameraPreview preview = main.findViewById(R.id.preview_camera);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // A tap at (90, 120), a quarter of the 360x480 surface in each direction, is expected
            // to set focus areas and request auto focus.
            preview.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 90, 120, 0));
        }
        waitFor(() -> camera().getParameters().getFocusAreas() != null);
        assertTrue(shadowCamera().hasRequestedAutoFocus());
    }

    @Test
    public void manualScanHoldsTheCodeUntilTheHintIsPressed() throws Exception {
        // With manual scan on, a decoded code is held and the hint button shows; only pressing it
        // starts the service.
        net.galtarel.ui.settings.AppPrefs.MANUAL_SCAN_ENABLED.setBoolean(context, true);
        MainActivityImpl main = startScanning();
        feed("hello", BarcodeFormat.QR_CODE);
        assertNull(shadowOf(context).getNextStartedService());
        android.view.View hint = main.findViewById(R.id.hint_button);
        assertEquals(android.view.View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(app.parsing.BarcodeFormat.QR_CODE.ordinal(), shadowOf(context).getNextStartedService().getIntExtra("extra.Format", -1));
    }

    @Test
    public void manualScanKeepsTheCodeBoundsShown() throws Exception {
        net.galtarel.ui.settings.AppPrefs.MANUAL_SCAN_ENABLED.setBoolean(context, true);
        CameraPreview preview = startScanning().findViewById(R.id.preview_camera);
        feed("hello", BarcodeFormat.QR_CODE);
        // Three seconds after the read, the view finder's painter is expected to still hold the
        // code's bounds while the code is held.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Object painter = ReflectionHelpers.getField(ReflectionHelpers.getField(preview, "previewView"), "viewFinderPainter");
        assertNotNull(ReflectionHelpers.getField(painter, "codeBounds"));
    }

    @Test
    public void previewOfANewScreenKeepsTheCameraWhenTheOldOneLeaves() throws Exception {
        MainActivityImpl main = startScanning();
        CameraPreview old = main.findViewById(R.id.preview_camera);
        SurfaceHolder oldSurface = runner.getState().getSurface().getSurfaceHolder();
        // A second preview gets its surface before the old one's surface is destroyed. The runner
        // is expected to move to the new preview and surface rather than lose the camera.
        CameraPreview preview = new CameraPreview(main, null);
        ((android.view.ViewGroup) old.getParent()).addView(preview);
        SurfaceHolder surface = screenSurface();
        preview.surfaceChanged(surface, 0, 360, 480);
        old.surfaceDestroyed(oldSurface);
        ((android.view.ViewGroup) old.getParent()).removeView(old);
        assertSame(preview, runner.getState().getRenderer());
        assertSame(surface, runner.getState().getSurface().getSurfaceHolder());
    }

    @Test
    public void colourExtraReplacesThePreviewContent() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With the colour extra, the preview's message view is absent and its second child's
        // background is a ColorDrawable of that colour.
        MainActivityImpl main = startScanning(launch.putExtra("intent.extra.CAMERA_VIEW_COLOR", 0xFF00FF00));
        CameraPreview preview = main.findViewById(R.id.preview_camera);
        assertNull(preview.findViewById(R.id.message));
        assertEquals(0xFF00FF00, ((android.graphics.drawable.ColorDrawable) preview.getChildAt(1).getBackground()).getColor());
    }
}
