/*
 * Shows the generated code. A loader builds an EncodeResult from the input kept in the arguments,
 * and onCreateContentView renders the image, subject, contents and type, then rebuilds the options
 * menu so that share and print appear. The first time content is shown, unless history is turned
 * off or demo mode is on, the code is sent to the scan service; historyWritten is saved with the
 * instance state so recreation does not record it again. A pending history request is cancelled on
 * pause.
 */
package net.galtarel.ui.encode;

import loader.ContentLoader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

import fragments.BaseLoaderFragment;

import app.util.ControlCharHighlighter;
import app.util.SampleCursors;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.provider.ScansService;
import net.galtarel.ui.settings.ScanCounters;

public class EncodeResultFragment extends BaseLoaderFragment<EncodeResult> {

    /**
     * Set once the history step has run, even in demo mode where nothing is recorded; restored in
     * onCreate and saved in onSaveInstanceState.
     */
    private boolean historyWritten;
    private ResultPrinter printer;
    /**
     * Handle of the history request in flight; cancelled and cleared in onPause.
     */
    private ScansService.Cancellable scanHandle;

    public static Fragment newInstance(EncodeInput input, boolean addToHistory) {
        Fragment res = new EncodeResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("input", input);
        args.putBoolean("addToHistory", addToHistory);
        res.setArguments(args);
        return res;
    }

    private EncodeInput getInput() {
        return getArguments().getParcelable("input");
    }

    private boolean getAddToHistory() {
        return getArguments().getBoolean("addToHistory");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            historyWritten = savedInstanceState.getBoolean("historyWritten");
        }

        printer = new ResultPrinter();

        setHasOptionsMenu(true);
    }

    @Override
    protected ContentLoader onCreateLoader() {
        // In demo mode the loader ignores the input and returns sample content.
        return !BaseActivity.isDemoMode(EncodeResultFragment.this)
                ? new EncodeLoader(getActivity(), getInput())
                : new EncodeLoader(getActivity(), getInput()) {
            @Override
            public EncodeResult loadInBackground() {
                // Sample content instead of the given input
                return SampleCursors.createEncodeState(getActivity());
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is built until data exists. onCreateContentView calls invalidateOptionsMenu to
        // rebuild it once the data arrives.
        EncodeResult result = getData();
        if (null == result) {
            return;
        }

        inflater.inflate(R.menu.encode_options, menu);

        // The share item's provider gets a share intent for a PNG of this result.
        MenuItem menuItemShare = menu.findItem(R.id.action_share);
        PngShareActionProvider.setup(getActivity(), menuItemShare, result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Anything but print is left to the base class.
        if (item.getItemId() != R.id.action_print) {
            return super.onOptionsItemSelected(item);
        }

        // Print
        printer.printResult(getActivity(), getData());

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (scanHandle != null) {
            scanHandle.cancel();
            scanHandle = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("historyWritten", historyWritten);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, final EncodeResult data) {
        // A null result, from a failed load or an unsupported intent, shows a message instead of
        // the code.
        if (data == null) {
            return createMessageView(inflater, container, R.string.unhandled_intent);
        }

        View contentView = inflater.inflate(R.layout.fragment_encode_result, container, false);

        ImageView imageView = contentView.findViewById(R.id.code_image);
        TextView subjectTextView = contentView.findViewById(R.id.subject);
        TextView textView = contentView.findViewById(R.id.contents_text_view);
        TextView typeTextView = contentView.findViewById(R.id.type_text_view);

        // Rendered at screen width minus padding; a null bitmap from a failed render leaves the
        // image empty.
        imageView.setImageBitmap(data.renderForView(getActivity()));

        String subject = data.getSubject();
        // The subject row is hidden when there is no subject.
        if (subject != null) {
            subjectTextView.setVisibility(View.VISIBLE);
            subjectTextView.setText(subject);
        } else {
            subjectTextView.setVisibility(View.GONE);
        }

        String contents = data.getContents();
        // Control characters are highlighted where needed so hidden characters in the contents
        // become visible.
        textView.setText(ControlCharHighlighter.highlightControlCharsIfNeeded(contents, contentView.getContext()));
        typeTextView.setText(data.getFormat().getDisplayName(getActivity(), contents));

        getActivity().invalidateOptionsMenu();

        if (!historyWritten && getAddToHistory()) {
            // Set before recording, so a later rebuild of the content view in this instance does
            // not add the code again.
            historyWritten = true;

            // Record the code in the history, except in demo mode
            if (!BaseActivity.isDemoMode(EncodeResultFragment.this)) {
                // The callback ignores the URI it receives.
                scanHandle = ScansService.startScan(getActivity(), data.getContents(), data.getFormat(),
                                                    "", false,
                                                    uri -> {
                                                    });

                // Only on the very first scan of any kind
                final Context appContext = requireContext();
                // The encode counter is incremented each time this branch runs, and the library is
                // initialized only when that call returns 1 and no camera or file scans have been
                // counted.
                if (ScanCounters.ENCODE_COUNT.increment(appContext) == 1
                        && ScanCounters.CAMERA_SCAN_COUNT.get(appContext, 0) == 0
                        && ScanCounters.FILE_SCAN_COUNT.get(appContext, 0) == 0) {
                    MyApp.initLibrary(appContext);
                }

            }
        }

        return contentView;
    }
}
