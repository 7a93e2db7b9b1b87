/*
 * Lets the user type content for one barcode format, checks that it can be encoded, and opens
 * EncodeCreateActivity with it. The format travels in the launching intent: start writes it with
 * BarcodeFormat.putInto, and getEncodingType reads it back on every use. onCreate uses that format
 * for the title, hint and keyboard type. Tapping the encode item runs encodeText, which checks for
 * empty input, then validity via QrBitmapRenderer.isEncodable, and sets an error on the field when
 * either check fails. A content ad is released on pause and shown again on resume.
 */
package net.galtarel.ui.create.text;

import app.parsing.BarcodeFormat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ads.banner.ContentAdHelper;
import base.BaseActivity;

import net.galtarel.R;
import net.galtarel.ui.encode.EncodeCreateActivity;

import app.util.FeatureFlag;
import app.util.QrBitmapRenderer;

public class CreateTextActivity extends BaseActivity {
    private EditText textInput;

    /**
     * Validates and encodes the raw field text, not the trimmed copy. Trimming only decides
     * whether the field counts as empty. Returns false without starting anything when the format
     * rejects the text.
     */
    private boolean encodeIfValid(TextView textView) {
        final String text = textView.getText().toString();
        boolean valid = isValidText(text);
        if (valid) {
            EncodeCreateActivity.startWithFormat(this, text, "", null, getEncodingType());
        }
        return valid;
    }

    /**
     * Reads the format fresh from the current intent each time rather than caching it.
     */
    private BarcodeFormat getEncodingType() {
        return BarcodeFormat.fromIntent(getIntent());
    }

    private String getTrimmedText(EditText input) {
        final Editable text = input.getText();
        if (text == null) {
            return "";
        }
        return text.toString().trim();
    }

    private void encodeText() {
        final String text = getTrimmedText(textInput);
        if (text.isEmpty()) {
            textInput.setError(getString(R.string.error_field_required));
        } else if (!encodeIfValid(textInput)) {
            // The error names the format, so the user sees which format rejected the text.
            textInput.setError(getString(R.string.error_barcode_format_invalid, getEncodingType().getTitle()));
        }
    }

    private boolean isValidText(String barcode) {
        return QrBitmapRenderer.isEncodable(barcode, getEncodingType());
    }

    public static void start(Context context, BarcodeFormat format) {
        Intent intent = new Intent(context, CreateTextActivity.class);
        // CLEAR_TOP reuses an existing instance in the task instead of stacking another create
        // screen on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BarcodeFormat.putInto(format, intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_text);

        View root = findViewById(R.id.root_view);
        if (root != null) {
            root.setBackground(null);
        }

        textInput = findViewById(R.id.text_input);

        final BarcodeFormat format = getEncodingType();
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(format.getTitle());
        }
        textInput.setHint(format.getHint());

        // Numeric-only formats get a number keyboard. CODE_39 and CODE_93 get automatic capitals.
        // Every other format keeps the input type from the layout.
        switch (format) {
            case EAN_8:
            case UPC_A:
            case UPC_E:
            case EAN_13:
            case CODABAR:
            case ITF:
                textInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case CODE_39:
            case CODE_93:
                textInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                break;
        }

        // Focus is requested only on a fresh start, so a restored screen keeps whatever focus
        // state it had.
        if (savedInstanceState == null) {
            textInput.requestFocus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_encode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_encode) {
            encodeText();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The ad is released before the superclass pause, and it is shown again only after the
        // superclass resume.
        ContentAdHelper.releaseContentAd(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ContentAdHelper.showContentAdIfEnabled(this, FeatureFlag.BANNER_CREATE_SCREEN_ENABLED);
    }
}
