/*
 * Collects a phone number and an optional message, then hands an SMSTO payload to
 * EncodeCreateActivity for encoding. The encode menu item drives the flow: onOptionsItemSelected
 * calls encodeSms, which reads both inputs through getTrimmedText. It then either flags the empty
 * number field or starts encoding.
 */
package net.galtarel.ui.create.sms;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import base.BaseActivity;

import net.galtarel.R;
import net.galtarel.ui.encode.EncodeCreateActivity;

import sms.defaults.SmsDefaults;

public class CreateSmsActivity extends BaseActivity {
    private EditText phoneInput;

    private EditText messageInput;

    /**
     * Returns the input with surrounding whitespace removed. A null Editable yields
     * SmsDefaults.FALLBACK_TEXT instead of throwing.
     */
    private static String getTrimmedText(EditText input) {
        Editable text = input.getText();
        if (text == null) {
            return SmsDefaults.FALLBACK_TEXT;
        }
        return text.toString().trim();
    }

    public static void start(Context context) {
        launch(context, CreateSmsActivity.class);
    }

    private void encodeSms() {
        String number = getTrimmedText(phoneInput);
        String message = getTrimmedText(messageInput);
        // Only the number is required. An empty message still encodes, for example
        // "SMSTO:5551234:".
        if (number.isEmpty()) {
            phoneInput.setError(getString(R.string.error_field_required));
        } else {
            EncodeCreateActivity.startWithText(this, "SMSTO:" + number + ':' + message, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_sms);

        phoneInput = findViewById(R.id.phone_input);
        messageInput = findViewById(R.id.messsage_input);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_encode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_encode) {
            encodeSms();
        }
        // The superclass is called even after encoding, so the item is never reported as consumed
        // here.
        return super.onOptionsItemSelected(item);
    }
}
