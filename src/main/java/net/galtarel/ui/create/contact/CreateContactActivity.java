/*
 * Reads five text fields and, when the encode menu item is tapped, builds a MECARD string and
 * passes it to EncodeCreateActivity. Field order is fixed as N, TEL, EMAIL, URL, ADR. A blank name
 * stops encoding with an error on the name field.
 */
package net.galtarel.ui.create.contact;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import base.BaseActivity;

import net.galtarel.R;
import net.galtarel.ui.create.wifi.CreateWifiActivity;
import net.galtarel.ui.encode.EncodeCreateActivity;

/**
 * Builds a MECARD from name, phone, e-mail, website and address. Only the name is required; empty
 * fields are left out.
 */
public class CreateContactActivity extends BaseActivity {

    private EditText nameField, phoneField, emailField, urlField, addressField;

    public static void start(Context context) {
        launch(context, CreateContactActivity.class);
    }

    /**
     * Whitespace-only input counts as empty and is left out. Values are escaped with
     * CreateWifiActivity.escape before the "KEY:value;" pair is appended.
     */
    private static void appendField(StringBuilder sb, String key, EditText field) {
        String value = field.getText().toString().trim();
        if (!value.isEmpty()) {
            sb.append(key).append(':').append(CreateWifiActivity.escape(value)).append(';');
        }
    }

    private void encodeContact() {
        // Encoding stops here with nothing built. The other fields are not checked.
        if (nameField.getText().toString().trim().isEmpty()) {
            nameField.setError(getString(R.string.error_field_required));
            return;
        }
        // Example: name "Ann", phone " 123 ", everything else empty gives
        // "MECARD:N:Ann;TEL:123;;".
        StringBuilder text = new StringBuilder("MECARD:");
        appendField(text, "N", nameField);
        appendField(text, "TEL", phoneField);
        appendField(text, "EMAIL", emailField);
        appendField(text, "URL", urlField);
        appendField(text, "ADR", addressField);
        // The extra ';' closes the record after the last field's own ';', which gives the trailing
        // ";;".
        text.append(';');
        EncodeCreateActivity.startWithText(this, text.toString(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field views must be looked up here, before the menu can trigger encodeContact, which
        // reads all five of them.
        setContentView(R.layout.activity_create_contact);
        nameField = findViewById(R.id.contact_name_value);
        phoneField = findViewById(R.id.contact_phone_value);
        emailField = findViewById(R.id.contact_email_value);
        urlField = findViewById(R.id.contact_url_value);
        addressField = findViewById(R.id.contact_address_value);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_encode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the encode item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.menu_encode) {
            encodeContact();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
