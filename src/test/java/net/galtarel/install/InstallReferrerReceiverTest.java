/*
 * Sends the install-referrer broadcast, restricted to the app's own package, and checks that its
 * referrer extra is stored as the INSTALL_REFERRER preference value.
 */
package net.galtarel.install;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.galtarel.ui.settings.PreferenceKey2;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {
    @Test
    public void storesTheReferrerOfTheInstallBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=shop"));
        // Broadcasts are delivered on the main looper, so it is idled before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=shop", PreferenceKey2.INSTALL_REFERRER.getValue(app, null));
    }
}
