/*
 * Opens the licence screen and searches its view tree by text prefix. It checks that library
 * entries are listed, and that clicking one entry brings its full licence text on screen.
 */
package net.galtarel.ui.license;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.galtarel.R;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    /**
     * Depth-first search that tests a view before its children and returns the first TextView
     * whose text starts with the prefix. Returns null when nothing matches, including for a leaf
     * view that is not a TextView.
     */
    private static TextView find(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), start);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void listsTheLibrariesAndShowsALicenceText() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // Runs the posted main-looper work so the list is filled before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View list = activity.findViewById(R.id.license_container);
        assertTrue(find(list, "Copyright (c) 2020 Sam Avery") != null);
        assertTrue(find(list, "MIT License") != null);
        // Clicking the entry is expected to expand its licence. If the entry is absent, find
        // returns null and this line throws rather than failing an assertion.
        find(list, "QR-Code-generator").performClick();
        TextView text = find(list, "MIT License\n\nPermission is hereby granted");
        // isShown also needs every ancestor to be visible, so a licence text that is inflated but
        // still collapsed fails here.
        assertTrue(text != null && text.isShown());
    }
}
