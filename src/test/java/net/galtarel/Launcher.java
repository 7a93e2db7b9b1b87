package net.galtarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (host side, not part of the app): starts the app as a phone's launcher does,
 * follows the screens it opens, taps the views named in -Dlaunch.tap, prints what the top screen
 * shows and saves it as target/launcher.png. Left out of the normal test run (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** A running screen, with the screen that waits for its result, if any. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent requestIntent;
        final Screen caller;
        final int requestCode;

        Screen(Intent intent, Intent requestIntent, Screen caller, int requestCode) {
            this.controller = Robolectric.buildActivity(activityClass(intent.getComponent().getClassName()), intent).setup();
            this.requestIntent = requestIntent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> screens = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!System.getProperty("launch.action", "").isEmpty()) intent.setAction(System.getProperty("launch.action"));
        if (!System.getProperty("launch.data", "").isEmpty()) intent.setData(Uri.parse(System.getProperty("launch.data")));
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            if (extra.isEmpty()) continue;
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        screens.push(new Screen(intent, intent, null, -1));
        follow();
        for (String id : System.getProperty("launch.tap", "").split(",")) {
            if (id.isEmpty()) continue;
            View view = findView(id);
            System.out.println("tap " + id + (view == null ? ": not on the screen" : ""));
            if (view != null) view.performClick();
            follow();
        }
        if (screens.isEmpty()) {
            System.out.println("the app has closed");
            return;
        }
        Activity top = screens.peek().controller.get();
        System.out.println("screen " + top.getClass().getName());
        print(top.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView(), "  dialog ");
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot target/launcher.png");
    }

    /** Starts each screen the app opens and closes each screen it finishes, like the system. */
    private void follow() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Screen top = screens.peek();
            if (top == null) return;
            ShadowActivity.IntentForResult started = shadowOf(top.controller.get()).getNextStartedActivityForResult();
            if (started != null) {
                Intent intent = started.intent;
                if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("started outside the app: " + intent);
                    continue;
                }
                // A forwarded result goes to the caller of the screen that started this one.
                boolean forward = (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
                if (top.controller.get().isFinishing()) close(!forward, false);
                else top.controller.pause().stop();
                screens.push(forward ? new Screen(intent, top.requestIntent, top.caller, top.requestCode)
                        : new Screen(intent, intent, top, started.requestCode));
            } else if (top.controller.get().isFinishing()) {
                close(true, true);
            } else {
                return;
            }
        }
    }

    /** Removes the finished top screen, hands its result to its caller and shows the one below. */
    private void close(boolean deliverResult, boolean showBelow) {
        Screen done = screens.pop();
        Activity activity = done.controller.get();
        done.controller.pause().stop().destroy();
        if (deliverResult && done.caller != null && done.requestCode >= 0) {
            shadowOf(done.caller.controller.get()).receiveResult(done.requestIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        Screen below = screens.peek();
        if (showBelow && below != null && !below.controller.get().isFinishing()) below.controller.restart().resume();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private View findView(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : screens.peek().controller.get().findViewById(id);
    }

    private static void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        String id = "";
        try {
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            // an id made in code, not a resource
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
