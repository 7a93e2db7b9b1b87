/*
 * Takes a URL from a single field and passes it, trimmed, to EncodeCreateActivity for encoding.
 * The encode menu item triggers encodeUrl, which only checks that the field is not empty. The
 * share text is bound once the layout exists.
 */
package net.galtarel.ui.create.website;

import app.menu.ShareFooterActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import base.BaseActivity;

import net.galtarel.R;
import net.galtarel.ui.encode.EncodeCreateActivity;

/**
 * Extends ShareFooterActivity, so launching goes through BaseActivity.launch explicitly
 * and share text is bound in onCreate.
 */
public class CreateWebsiteActivity extends ShareFooterActivity {
    private EditText urlInput;

    public static void start(Context context) {
        BaseActivity.launch(context, CreateWebsiteActivity.class);
    }

    /**
     * The only check is non-emptiness. The trimmed text is passed on as typed, with no URL format
     * validation.
     */
    private void encodeUrl() {
        String url = urlInput.getText().toString().trim();
        if (url.isEmpty()) {
            urlInput.setError(getString(R.string.error_field_required));
        } else {
            EncodeCreateActivity.startWithText(this, url, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_website);

        urlInput = findViewById(R.id.url_input);

        // Focus is requested only on first creation, not after recreation.
        if (savedInstanceState == null) {
            urlInput.requestFocus();
        }

        // Called after setContentView, so the views are present when the share text is bound.
        bindShareText();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_encode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_encode) {
            encodeUrl();
        }
        return super.onOptionsItemSelected(item);
    }
}
