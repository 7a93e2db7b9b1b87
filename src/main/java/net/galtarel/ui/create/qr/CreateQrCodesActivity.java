/*
 * Hosts the screen for creating QR codes by placing a CreateQrFragment directly into the
 * activity's content area. The screen has no layout of its own, and start launches it through
 * BaseActivity.launch.
 */
package net.galtarel.ui.create.qr;

import android.content.Context;
import android.os.Bundle;

import base.BaseActivity;
import creator.CreateQrFragment;

public class CreateQrCodesActivity extends BaseActivity {
    public static void start(Context context) {
        launch(context, CreateQrCodesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            final CreateQrFragment fragment = new CreateQrFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
