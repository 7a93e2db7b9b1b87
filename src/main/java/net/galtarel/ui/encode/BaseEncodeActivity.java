/*
 * Base activity for screens that show a generated barcode. startEncode packs text, subject,
 * metadata and format into an ACTION_SEND intent aimed at a given subclass. onCreate wraps the
 * launching intent in an EncodeInput and adds the result fragment, which loads and shows the code
 * from it. Banner ads are released on pause and refreshed on resume.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.parsing.BarcodeFormat;

import ads.banner.BannerAdHelper;

import base.BaseActivity;

import net.galtarel.R;

public abstract class BaseEncodeActivity extends BaseActivity {

    protected static void startEncode(Context context, Class activity, String text, String metadata,
                                      String subject, BarcodeFormat format) {
        Intent i = new Intent(context, activity);
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, text);
        i.putExtra("intent.extra.Metadata", metadata);
        BarcodeFormat.putInto(format, i);
        context.startActivity(i);
    }

    /**
     * Subclasses may override this to keep the generated code out of history; the value is handed
     * to the result fragment as an argument.
     */
    protected boolean isAddToHistory() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encode_result);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second result view.
        if (savedInstanceState == null) {
            Fragment fragment = EncodeResultFragment.newInstance(new EncodeInput(getIntent()), isAddToHistory());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        BannerAdHelper.releaseBanner(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        BannerAdHelper.updateBannerVisibility(this);
    }
}
