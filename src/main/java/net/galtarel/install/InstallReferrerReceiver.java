package net.galtarel.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.galtarel.MyApp;
import net.galtarel.ui.settings.PreferenceKey2;

/**
 * Receives the referrer of the app installation, records it as a property and stores it in the
 * settings.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        // The extra may be absent, in which case null is recorded and stored unchanged.
        String referrer = intent.getStringExtra("referrer");
        MyApp.setProperty(context, "install_referrer", referrer);
        PreferenceKey2.INSTALL_REFERRER.setValue(context, referrer);
    }
}
