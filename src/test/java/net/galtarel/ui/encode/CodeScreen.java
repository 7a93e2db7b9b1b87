package net.galtarel.ui.encode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.galtarel.Idle;
import net.galtarel.R;

/** Opens the code screen that an intent starts and waits until its loader has delivered. */
public final class CodeScreen {

    /** A started screen to start others from, as the app's own screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    public static FragmentActivity open(Intent intent) throws Exception {
        // FileProvider keeps its roots across tests, while each test gets a new cache directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
        ViewGroup root = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        Idle.until(() -> !(root.getChildAt(0) instanceof ProgressBar));
        return activity;
    }

    /** The next screen the app started, opened and loaded. */
    public static FragmentActivity openNext() throws Exception {
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static String contents(Activity activity) {
        return ((TextView) activity.findViewById(R.id.contents_text_view)).getText().toString();
    }
}
