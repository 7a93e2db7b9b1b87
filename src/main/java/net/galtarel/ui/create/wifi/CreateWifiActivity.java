/*
 * Builds a WIFI: network payload from an SSID, a security type and a password, and passes it to
 * EncodeCreateActivity for encoding. The spinner is filled with the SecurityType values, and the
 * selected entry decides whether the password field is visible and required. Pressing the encode
 * item runs encodeWifi. It checks the SSID, then the password in order: present, printable ASCII,
 * and at least 8 characters for WPA. Each failure shows an error or dialog and stops. Banner and
 * content ads are released on pause and refreshed on resume.
 */
package net.galtarel.ui.create.wifi;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import ads.banner.BannerAdHelper;
import ads.banner.ContentAdHelper;
import base.BaseActivity;

import net.galtarel.R;
import net.galtarel.ui.detail.MinLengthDialog;
import net.galtarel.ui.encode.EncodeCreateActivity;

import app.util.AfterTextWatcher;
import app.util.FeatureFlag;

public class CreateWifiActivity extends BaseActivity {

    /**
     * Spinner entries. toString returns the description, which the ArrayAdapter displays. name()
     * is written into the payload's T: field.
     */
    private enum SecurityType {
        WPA("WPA/WPA2/WPA3"),
        WEP("WEP"),
        NONE("-")
        ;

        private final String description;

        SecurityType(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return description;
        }
    }

    private EditText ssidInput;
    private Spinner securitySpinner;
    private EditText passwordInput;

    private ArrayAdapter adapter;

    // Escapes the characters that have a special meaning in a WIFI: or MECARD: code
    public static String escape(String s) {
        // Puts a backslash before each special character, so "a;b" becomes "a\;b" and a literal
        // ";" cannot end a field early.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c == ':' || c == ';' || c == '\\') {
                builder.append('\\');
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Relies on the adapter holding SecurityType values in spinner order, so the item at the
     * selected position can be cast directly.
     */
    private SecurityType getSelectedSecurityType() {
        int position = securitySpinner.getSelectedItemPosition();
        return (SecurityType) adapter.getItem(position);
    }

    private void encodeWifi() {
        // The SSID is used untrimmed, so leading or trailing spaces become part of the network
        // name.
        String ssid = ssidInput.getText().toString();
        if (ssid.isEmpty()) {
            ssidInput.setError(getString(R.string.error_field_required));
            return;
        }

        SecurityType securityType = getSelectedSecurityType();
        boolean needsPassword = needsPassword();
        String password = passwordInput.getText().toString();

        // With no security the typed password is discarded, so hidden text never reaches the
        // payload.
        if (!needsPassword) {
            password = "";
        } else if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.error_field_required));
            return;
        } else if (!password.matches("\\A[\\x20-\\x7e]+\\Z")) {
            passwordInput.setError(getString(R.string.error_invalid));
            return;
        } else if (securityType == SecurityType.WPA && password.length() < 8) {
            // WPA passwords shorter than 8 characters open a dialog that states the type
            // description and the minimum, instead of setting an inline error.
            MinLengthDialog.newInstance(securityType.description, 8).show(this);
            return;
        }

        // WPA and WEP are written as their enum names. NONE becomes "nopass".
        String authentication = needsPassword ? securityType.name() : "nopass";

        // For example, SSID "Home", WPA and "secret12" give "WIFI:S:Home;T:WPA;P:secret12;;".
        EncodeCreateActivity.startWithText(this, "WIFI:S:" + escape(ssid) + ';' + "T:" + authentication + ';' + "P:" + escape(password) + ';' + ';', null);
    }

    public static void start(Context context) {
        launch(context, CreateWifiActivity.class);
    }

    private boolean needsPassword() {
        return getSelectedSecurityType() != SecurityType.NONE;
    }

    private void updatePasswordVisibility() {
        passwordInput.setVisibility(needsPassword() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_wifi);

        View root = findViewById(R.id.root_view);
        if (root != null) {
            root.setBackground(null);
        }

        ssidInput = findViewById(R.id.ssid_input);
        securitySpinner = findViewById(R.id.security_spinner);
        passwordInput = findViewById(R.id.password_input);

        // A single watcher is shared by both text fields. It only re-applies password visibility,
        // which depends on the spinner selection alone.
        AfterTextWatcher afterTextWatcher = new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updatePasswordVisibility();
            }
        };
        ssidInput.addTextChangedListener(afterTextWatcher);
        passwordInput.addTextChangedListener(afterTextWatcher);

        adapter = new ArrayAdapter(this, R.layout.wifi_address_spinner_item, SecurityType.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        securitySpinner.setAdapter(adapter);
        // Changing the security type shows or hides the password field immediately.
        securitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updatePasswordVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_encode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_encode) {
            encodeWifi();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        ContentAdHelper.releaseContentAd(this);
        BannerAdHelper.releaseBanner(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        BannerAdHelper.updateBannerVisibility(this);
        ContentAdHelper.showContentAdIfEnabled(this, FeatureFlag.BANNER_CREATE_SCREEN_ENABLED);
    }
}
