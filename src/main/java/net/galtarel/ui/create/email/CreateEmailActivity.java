/*
 * Collects a recipient, a subject and a body from three text fields and, when the submit menu item
 * is chosen, builds one text payload that it hands to EncodeCreateActivity. The recipient is
 * required. With only a recipient the payload is a MAILTO: line; otherwise it is a MATMSG record
 * with TO, SUB and BODY fields, each value trimmed and then escaped.
 */
package net.galtarel.ui.create.email;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import base.BaseActivity;
import net.galtarel.R;
import net.galtarel.ui.encode.EncodeCreateActivity;

import w.UC.EmptyStrings;

public class CreateEmailActivity extends BaseActivity {

    private EditText toField;
    private EditText subjectField;
    private EditText bodyField;

    // Escapes ';' and '\' so they do not break the MATMSG fields.
    private static String escape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslash is escaped as well as ';', so a backslash the user typed cannot pair with
            // a following ';' into an escape; for example a;b\c becomes a\;b\\c.
            if (c == ';' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static String getFieldValue(EditText field) {
        Editable editable = field.getText();
        // A null Editable counts as empty, so encodeMessage treats the field as missing rather
        // than failing.
        if (editable == null) return EmptyStrings.emptyString;
        return escape(editable.toString().trim());
    }

    public static void start(Context context) {
        launch(context, CreateEmailActivity.class);
    }

    private void encodeMessage() {
        String emailString = getFieldValue(toField);
        String subjectString = getFieldValue(subjectField);
        String bodyString = getFieldValue(bodyField);

        // Trimming happens in getFieldValue before this check, so a recipient made only of spaces
        // is rejected as empty.
        if (emailString.isEmpty()) {
            toField.setError(getString(R.string.text_required_error));
            return;
        }

        StringBuilder text = new StringBuilder();
        if (subjectString.isEmpty() && bodyString.isEmpty()) {
            text.append("MAILTO:").append(emailString);
        } else {
            text.append("MATMSG:")
                .append("TO:").append(emailString).append(";")
                .append("SUB:").append(subjectString).append(";")
                .append("BODY:").append(bodyString).append(";;");
        }
        EncodeCreateActivity.startWithText(this, text.toString(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_email);
        toField = findViewById(R.id.email_to_value);
        subjectField = findViewById(R.id.email_subject_value);
        bodyField = findViewById(R.id.email_body_value);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            encodeMessage();
        }
        // The base class still receives every item, including submit, after it has been handled
        // here.
        return super.onOptionsItemSelected(item);
    }

}
