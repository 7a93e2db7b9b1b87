package net.galtarel.ui.searches;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.detail.FinishWithDeleteFailedException;

import t3.SearchOptionDetailFragment;

import base.BaseActivity;

public class SearchOptionDetailActivity extends BaseActivity {

    /**
     * A requestCode above 0 starts this for a result; 0 or below starts it without one. A null
     * uri opens an empty detail.
     */
    public static void start(@NonNull final AppCompatActivity parent, @Nullable final Uri uri, final int requestCode) {
        Intent intent = new Intent(parent, SearchOptionDetailActivity.class);
        intent.setData(uri);
        if (requestCode > 0) {
            parent.startActivityForResult(intent, requestCode);
        } else {
            parent.startActivity(intent);
        }
    }

    /**
     * Returns 0 when the result carries no DELETE_ID extra.
     */
    public static long getDeleteId(@NonNull final Intent data) {
        return data.getLongExtra("intent.extra.DELETE_ID", 0L);
    }

    /**
     * Returns the id of the deleted entry to the caller in a new result intent and finishes.
     * The id is the last path segment of the intent's data URI.
     */
    public void returnDeleteResult() {
        try {
            Intent returnIntent = new Intent();
            // The id must be the numeric last segment of the data URI, e.g. ".../5" gives 5.
            long id = Long.parseLong(getIntent().getData().getLastPathSegment());
            returnIntent.putExtra("intent.extra.DELETE_ID", id);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception x) {
            MyApp.logException(new FinishWithDeleteFailedException(x));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        // Only on first creation. After recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Uri contentUri = getIntent().getData();

            SearchOptionDetailFragment fragment = SearchOptionDetailFragment.newInstance(contentUri);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
