/*
 * Form for one search option with a label, a URL, a content-filter spinner and an
 * execute-automatically checkbox. A null row URI means a new option: the delete button stays
 * hidden and saving inserts. Otherwise the row is loaded into the form once and saving updates it.
 * Saving finishes the activity, while delete is handed to the host activity's returnDeleteResult.
 */
package t3;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.parsing.ContentFilter;
import net.galtarel.R;
import net.galtarel.provider.ActionDatabase;
import net.galtarel.ui.searches.SearchOptionDetailActivity;
import ui.labels.ColumnAndPlaceholderStrings;

/**
 * Edits one search option: label, URL template, content filter and "execute automatically". With
 * no row URI, saving adds a new option.
 */
public class SearchOptionDetailFragment extends Fragment {

    private static final String ARG_URI = "uri";

    private Uri uri;
    private EditText labelView;
    private EditText urlView;
    private Spinner filterView;
    private CheckBox executeView;

    public static SearchOptionDetailFragment newInstance(@Nullable Uri uri) {
        SearchOptionDetailFragment fragment = new SearchOptionDetailFragment();
        Bundle args = new Bundle();
        // A null URI is stored too, so onCreateView reads back null and treats the form as a new
        // option.
        args.putParcelable(ARG_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_option_detail, container, false);
        uri = requireArguments().getParcelable(ARG_URI);
        labelView = view.findViewById(R.id.search_label);
        urlView = view.findViewById(R.id.search_url);
        filterView = view.findViewById(R.id.search_filter);
        executeView = view.findViewById(R.id.search_execute_automatically);
        // Spinner positions follow ContentFilter's label order, so save turns a position into a
        // filter with fromIndex, and a new form starts on the ordinal of ALL.
        filterView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_dropdown_item, ContentFilter.getLabels(inflater.getContext())));
        filterView.setSelection(ContentFilter.ALL.ordinal());
        view.findViewById(R.id.search_save).setOnClickListener(v -> save());
        View deleteButton = view.findViewById(R.id.search_delete);
        deleteButton.setVisibility(uri == null ? View.GONE : View.VISIBLE);
        deleteButton.setOnClickListener(v -> ((SearchOptionDetailActivity) requireActivity()).returnDeleteResult());
        // Loads only on first creation; after a recreate the restored views keep what the user
        // typed instead of being overwritten by the stored row.
        if (uri != null && savedInstanceState == null) {
            load();
        }
        return view;
    }

    private void load() {
        // Queries every column of the row; a null or empty cursor leaves the defaults, and
        // getColumnIndexOrThrow throws if a named column is missing.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                labelView.setText(cursor.getString(cursor.getColumnIndexOrThrow("label")));
                urlView.setText(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                // The stored format integer is taken directly as the spinner position.
                filterView.setSelection(cursor.getInt(cursor.getColumnIndexOrThrow(ColumnAndPlaceholderStrings.formatColumn)));
                // Any nonzero integer counts as checked.
                executeView.setChecked(cursor.getInt(cursor.getColumnIndexOrThrow("execute_automatically")) != 0);
            }
        }
    }

    private void save() {
        String label = labelView.getText().toString();
        String url = urlView.getText().toString();
        ContentFilter filter = ContentFilter.fromIndex(filterView.getSelectedItemPosition());
        if (uri == null) {
            ActionDatabase.insertAction(requireContext(), label, url, filter, executeView.isChecked());
        } else {
            ActionDatabase.updateAction(requireContext(), uri, label, url, filter, executeView.isChecked());
        }
        // Finishes right after the write; the texts are saved as typed, with no trimming or
        // checks.
        requireActivity().finish();
    }
}
