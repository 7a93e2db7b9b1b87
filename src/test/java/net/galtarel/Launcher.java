/*
 * Drives the app under Robolectric from its launch intent, which is shaped by launch.* system
 * properties. A stack of Screen records is kept in step with the activities the app starts and
 * finishes. follow() idles the main looper and then handles one event at a time: it runs a started
 * IntentService, grants a permission request, pushes an in-app activity, or pops a finished one
 * through close(). showToCamera() feeds preview frames to the shadow camera until the app reacts.
 * After that, the top screen's views are printed and drawn to a PNG. The screens deque is the
 * state all of these share, and its head is the screen treated as in front.
 */
package net.galtarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import camera2.PipelineRunner;

import net.galtarel.ui.scanner.camera.preview.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The start command (host side, not part of the app): starts the app as a phone's launcher does,
 * follows the screens it opens, taps the views named in -Dlaunch.tap, prints what the top screen
 * shows and saves it as target/launcher.png. It plays the phone's part too: a user who allows what
 * the app asks, the services it starts, and a back camera that sees the picture in -Dlaunch.camera.
 * Left out of the normal test run (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** A running screen, with the screen that waits for its result, if any. */
    private static final class Screen {
        /**
         * setup() in the constructor takes the activity through to resumed and visible, so
         * building a Screen starts its activity.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * This is the intent handed back to the caller with the result; for a forwarded start it
         * is the original requester's intent.
         */
        final Intent requestIntent;
        /**
         * Holds the screen that receives this one's result, or null for the launched root.
         */
        final Screen caller;
        /**
         * close() delivers a result only when this is zero or more; the root screen gets -1.
         */
        final int requestCode;

        Screen(Intent intent, Intent requestIntent, Screen caller, int requestCode) {
            // appClass loads the component's class by name, so any activity of the app can be
            // built.
            this.controller = Robolectric.buildActivity(appClass(intent.getComponent().getClassName(), Activity.class), intent).setup();
            this.requestIntent = requestIntent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head is the screen in front: push adds a started screen, and pop in close() removes a
     * finished one.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        // The app's own launcher intent; the properties below may replace its action and its data.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!System.getProperty("launch.action", "").isEmpty()) intent.setAction(System.getProperty("launch.action"));
        if (!System.getProperty("launch.data", "").isEmpty()) intent.setData(Uri.parse(System.getProperty("launch.data")));
        // launch.extras is a comma list of key=value entries, and each entry needs an '='. For
        // example, "n=3,on=true,s=x" puts the int 3, the boolean true and the string "x".
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            if (extra.isEmpty()) continue;
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        // Registers a back camera at id 0, with sensor orientation 90, before any screen opens.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The root screen is its own request intent, with no caller and request code -1.
        screens.push(new Screen(intent, intent, null, -1));
        follow();
        // launch.tap holds comma-separated view ids. follow() runs after each tap, so screens the
        // click opened are running before the next id is looked up.
        for (String id : System.getProperty("launch.tap", "").split(",")) {
            if (id.isEmpty()) continue;
            View view = findView(id);
            System.out.println("tap " + id + (view == null ? ": not on the screen" : ""));
            if (view != null) view.performClick();
            follow();
        }
        if (!System.getProperty("launch.camera", "").isEmpty()) showToCamera(System.getProperty("launch.camera"));
        // Like a user, waits (5 s at most) until the screen has loaded what it shows.
        Idle.until(() -> screens.isEmpty() || !loading(screens.peek().controller.get().getWindow().getDecorView()));
        // Handles whatever the screen started or finished while it was loading.
        follow();
        if (screens.isEmpty()) {
            System.out.println("the app has closed");
            return;
        }
        Activity top = screens.peek().controller.get();
        System.out.println("screen " + top.getClass().getName());
        print(top.getWindow().getDecorView(), "  ");
        // Only the most recent dialog is printed, and only while it still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView(), "  dialog ");
        View decor = top.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size; native graphics mode makes the bitmap hold
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot target/launcher.png");
    }

    /**
     * Starts each screen the app opens and closes each screen it finishes, answers its permission
     * requests as a user tapping Allow and runs the services it starts, like the system.
     */
    private void follow() {
        // Each pass idles the looper so posted work settles, then handles exactly one event and
        // loops. Services come before started activities, and a finishing top is closed only once
        // nothing it started is still pending.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Screen top = screens.peek();
            if (top == null) return;
            // Services run synchronously: created, handed their intent, and destroyed before
            // anything else is handled.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                IntentServiceController<? extends IntentService> running = Robolectric.buildIntentService(appClass(service.getComponent().getClassName(), IntentService.class), service).create();
                // onHandleIntent is protected, so it is called by reflection on the built
                // instance.
                ReflectionHelpers.callInstanceMethod(running.get(), "onHandleIntent", ClassParameter.from(Intent.class, service));
                running.destroy();
                continue;
            }
            // Covers both startActivity and startActivityForResult; a plain start reports request
            // code -1.
            ShadowActivity.IntentForResult started = shadowOf(top.controller.get()).getNextStartedActivityForResult();
            if (started != null) {
                Intent intent = started.intent;
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    // The system's permission dialog: the user taps Allow (PERMISSION_GRANTED is 0).
                    String[] permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    // Every permission in the request is granted at once, and the names are logged
                    // comma-separated.
                    System.out.println("allow " + String.join(",", permissions));
                    shadowOf(app).grantPermissions(permissions);
                    // Pause, deliver and resume mirror the system dialog covering the activity,
                    // which receives the answer between pause and resume.
                    top.controller.pause();
                    // The new int array has one zero entry per requested name, in the same order
                    // as the names.
                    shadowOf(top.controller.get()).receiveResult(intent, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]));
                    top.controller.resume();
                    continue;
                }
                // An implicit intent or one for another package is logged and dropped; no Screen
                // is made for it.
                if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("started outside the app: " + intent);
                    continue;
                }
                // A forwarded result goes to the caller of the screen that started this one.
                boolean forward = (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
                // The starter already finished in the same step, so it is removed now. Its result
                // is delivered unless forwarded, and nothing below is shown because the new screen
                // goes on top.
                if (top.controller.get().isFinishing()) close(!forward, false);
                else top.controller.pause().stop();
                // top still holds the record that close() may have popped. A forwarded start
                // copies that record's request intent, caller and code, so the later result skips
                // the finished middle screen.
                screens.push(forward ? new Screen(intent, top.requestIntent, top.caller, top.requestCode)
                        : new Screen(intent, intent, top, started.requestCode));
            } else if (top.controller.get().isFinishing()) {
                // The screen finished with nothing started: deliver its result and bring back the
                // screen below.
                close(true, true);
            } else {
                // Nothing left to handle; the top screen is running and idle.
                return;
            }
        }
    }

    /** Removes the finished top screen, hands its result to its caller and shows the one below. */
    private void close(boolean deliverResult, boolean showBelow) {
        // Callers reach this only with a finished screen at the head.
        Screen done = screens.pop();
        Activity activity = done.controller.get();
        // Lifecycle runs pause, stop, destroy; the code and intent set with setResult are read
        // from the shadow afterwards.
        done.controller.pause().stop().destroy();
        // Only a caller that asked with a request code of zero or more gets a result back.
        if (deliverResult && done.caller != null && done.requestCode >= 0) {
            shadowOf(done.caller.controller.get()).receiveResult(done.requestIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        Screen below = screens.peek();
        // A screen below that is also finishing is not restarted; the next follow() pass sees it
        // finishing and closes it too.
        if (showBelow && below != null && !below.controller.get().isFinishing()) below.controller.restart().resume();
    }

    /**
     * The back camera in front of the picture: gives the preview's surface the callbacks a device
     * makes, and while the camera previews hands it the picture's grey values as NV21 frames (the
     * picture whole, in the middle of a white view), until the app takes a code (starts something
     * or finishes) or 5 s pass.
     */
    private void showToCamera(String file) throws IOException {
        // The preview found here is cast to a ViewGroup whose first child is expected to become
        // the SurfaceView.
        View preview = findView("preview_camera");
        Bitmap picture;
        // A file that does not decode as an image yields a null picture, so the method logs and
        // returns.
        try (FileInputStream in = new FileInputStream(file)) {
            picture = BitmapFactory.decodeStream(in);
        }
        System.out.println("camera sees " + file + (preview == null ? ": no camera preview on the screen" : picture == null ? ": no picture" : ""));
        if (preview == null || picture == null) return;
        // Reads the camera pipeline through CameraPreview's static cameraController field, by
        // reflection.
        PipelineRunner runner = ReflectionHelpers.getStaticField(CameraPreview.class, "cameraController");
        // Holds the surface size last reported; the fake holder returns a copy, so callbacks
        // cannot change it.
        Rect frame = new Rect();
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Rect getSurfaceFrame() {
                return new Rect(frame);
            }
        };
        Activity top = screens.peek().controller.get();
        // A one-element array lets the lambda count frames; the count chooses the scale step.
        int[] frames = {0};
        // On each idle turn the lambda reports new surface sizes and, once previewing, pushes one
        // frame. It ends when the app starts a service or activity or finishes.
        boolean taken = Idle.until(() -> {
            View surface = ((ViewGroup) preview).getChildAt(0);
            // Callbacks fire only when the surface has a width that differs from the last reported
            // size. The first time that is surfaceCreated plus surfaceChanged; after that, only
            // surfaceChanged.
            if (surface instanceof SurfaceView && surface.getWidth() > 0 && (surface.getWidth() != frame.width() || surface.getHeight() != frame.height())) {
                // An empty frame means no size has been reported yet, so the surface is treated as
                // not yet created.
                boolean created = !frame.isEmpty();
                frame.set(0, 0, surface.getWidth(), surface.getHeight());
                for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) surface).getFakeSurfaceHolder().getCallbacks()) {
                    if (!created) callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGB_565, frame.width(), frame.height());
                }
            }
            // Null until the app has opened a camera; the platform Camera is read from the state
            // camera's field named "camera".
            Camera camera = runner.getState().getCamera() == null ? null : ReflectionHelpers.getField(runner.getState().getCamera(), "camera");
            if (camera != null && Shadow.<ShadowCamera>extract(camera).isPreviewing()) {
                // Like a user stepping back, the picture fills the view, then half and a third of it.
                Camera.Size size = camera.getParameters().getPreviewSize();
                // The fit scale is divided by 1, 2, 3 in turn. For example, a 640×480 preview and
                // a 320×320 picture give min(2, 1.5) = 1.5: 480×480, then 240×240, then 160×160,
                // then 480 again.
                float scale = Math.min((float) size.width / picture.getWidth(), (float) size.height / picture.getHeight()) / (1 + frames[0]++ % 3);
                float width = picture.getWidth() * scale, height = picture.getHeight() * scale;
                Bitmap view = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(view);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(picture, null, new RectF((size.width - width) / 2, (size.height - height) / 2, (size.width + width) / 2, (size.height + height) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
                int[] pixels = new int[size.width * size.height];
                view.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
                // NV21 is a full-size Y plane followed by interleaved chroma at half the pixel
                // count. Filling the chroma with 128 leaves it neutral, so the frame is grey.
                byte[] nv21 = new byte[pixels.length * 3 / 2];
                Arrays.fill(nv21, pixels.length, nv21.length, (byte) 128);
                for (int i = 0; i < pixels.length; i++) {
                    // Luma comes from the common 0.299, 0.587 and 0.114 weights in integer
                    // thousandths; white gives 255000 / 1000 = 255.
                    nv21[i] = (byte) ((299 * Color.red(pixels[i]) + 587 * Color.green(pixels[i]) + 114 * Color.blue(pixels[i])) / 1000);
                }
                Shadow.<ShadowCamera>extract(camera).invokePreviewCallback(nv21);
            }
            // peek rather than get, so the follow() below still finds and handles what was
            // started.
            return shadowOf(app).peekNextStartedService() != null || shadowOf(top).peekNextStartedActivityForResult() != null || top.isFinishing();
        });
        if (!taken) System.out.println("the app took no code from the camera");
        // Handles the service or screen the camera frames led to.
        follow();
    }

    /**
     * A missing class becomes an IllegalStateException; a class that is not a T fails in
     * asSubclass with ClassCastException.
     */
    private static <T> Class<? extends T> appClass(String name, Class<T> kind) {
        try {
            return Class.forName(name).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private View findView(String name) {
        // Looks the name up as an app id first, then as a framework id; the result is 0 if neither
        // exists.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so a tap reaches its view before a view with the
        // same id behind it.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        // Requires at least one screen on the stack.
        return view != null ? view : screens.peek().controller.get().findViewById(id);
    }

    /** Whether the view shows a spinning progress bar, as a screen does while it loads. */
    private static boolean loading(View view) {
        // Counts only an indeterminate bar that is shown, meaning it and every ancestor are
        // visible; a determinate bar never counts.
        if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate() && view.isShown()) return true;
        // Searches children depth-first; the loop condition also ends at once for a view that is
        // not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (loading(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private static void print(View view, String indent) {
        // A hidden view, or one with no visible area, is skipped along with all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        String id = "";
        try {
            // Ids of zero or below are left unnamed; a positive id with no resource entry throws,
            // and the catch leaves the id empty.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            // an id made in code, not a resource
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line gives the indent, the simple class name, the optional #id and the optional
        // quoted text; every level of children adds two spaces.
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
