/*
 * Shows a text page whose body string is formatted with the current titles of the supported-codes
 * and scan-tips help entries, so it names those screens the same way the help menu does.
 */
package net.galtarel.ui.help.cheap;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import net.galtarel.R;

public class CheapDeviceActivity extends BaseActivity {
    public static void launch(Context context) {
        BaseActivity.launch(context, CheapDeviceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cheap_device);
        TextView cheapDeviceText = findViewById(R.id.cheap_device_text);
        cheapDeviceText.setText(getString(R.string.cheap_device_body,
                getString(R.string.help_supported_codes_title), getString(R.string.help_scan_tips_title)));
    }
}
