/*
 * Shows one saved scan: a loader reads the history row named by the uri argument into a
 * ScanRecord, together with the search options that apply to its content, and onCreateContentView
 * builds the list through DetailAdapter. When the screen is opened straight from scanning, it may
 * open a URL and finish the activity instead. A content observer, registered in onResume and
 * removed in onPause, reloads loader 0 whenever the row changes. The options menu is rebuilt once
 * a record exists, because the menu callbacks return early without one.
 */
package net.galtarel.ui.detail;

import app.parsing.BarcodeFormat;
import app.parsing.ContentFilter;
import app.parsing.ResultHandler;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Cn.StringValues;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import history.strings.HistoryStrings;

import java.util.Date;
import java.util.Set;

import net.galtarel.strings.AppStrings;
import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.encode.EncodeDetailActivity;

import ads.banner.ContentAdHelper;
import app.util.ClipboardUtils;
import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.EmailIntents;
import app.util.FeatureFlag;
import app.util.LocaleUtils;
import app.util.PlaceholderUtils;
import app.util.SampleCursors;
import app.util.SqlUtils;
import app.util.StringUtils;
import app.util.UrlOpener;
import app.util.ImportCleanup;
import net.galtarel.ui.settings.AppPrefs;
import net.galtarel.provider.ActionDatabase;
import net.galtarel.provider.HistoryDatabase;
import net.galtarel.provider.ProviderContract;
import base.BaseActivity;
import fragments.BaseLoaderFragment;
import loader.BackgroundLoader;
import loader.ContentLoader;
import app.model.Action;
import app.actions.SearchAction;

public class ScanDetailFragment extends BaseLoaderFragment<ScanRecord> {

    /**
     * Columns that readRecord looks up by name.
     */
    private static final String[] PROJECTION = {
            "_id",
            "created_at",
            AppStrings.formatColumn,
            "text",
            "metadata",
            HistoryStrings.notesColumn,
            "favorite_marked_at"
    };

    /**
     * Created once in the constructor and reused for every register and unregister call, so the
     * calls in onResume and onPause refer to the same object; menu_refresh also calls it directly
     * to force a reload.
     */
    private ContentObserver contentObserver;

    public ScanDetailFragment() {
        // A Handler built without arguments uses the constructing thread's looper, so onChange is
        // delivered on that thread.
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // Looks up loader id 0; when it does not exist yet, the change is ignored.
                ContentLoader<ScanRecord> loader = (ContentLoader<ScanRecord>) getLoaderManager().<ScanRecord>getLoader(0);
                if (loader != null) {
                    loader.reload();
                }
            }
        };
    }

    private void copyText() {
        ClipboardUtils.copyText(requireContext(), getRecord().getText());
    }

    /**
     * Finishes the hosting activity right after opening the URL, so the detail screen does not
     * stay open behind the link.
     */
    private void openUrlAndFinish(String url) {
        FragmentActivity activity = requireActivity();
        UrlOpener.openUrlWithFallback(activity, url);
        activity.finish();
    }

    /**
     * Loads the record off the main thread by passing the uri it was given to queryRecord.
     */
    private static class ScanLoader extends BackgroundLoader<ScanRecord> {

        private final Context context;
        private final Uri uri;

        ScanLoader(Context context, Uri uri) {
            super(context);
            this.context = context;
            this.uri = uri;
        }

        @Override
        public ScanRecord loadInBackground() {
            return queryRecord(context, uri);
        }

        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            reload();
        }
    }

    /**
     * Builds a record from the first row of c and from the action cursor that cursorSource returns
     * for the parsed data; returns null when c is null or empty. The format is stored as a
     * BarcodeFormat ordinal, so a stored 3 selects values()[3]. Each action row gives a label in
     * column 0 and a URL template in column 1; the scan text is filled into the template and the
     * action is marked primary. The action cursor is handed to swapCursor even when it is null.
     */
    public static ScanRecord readRecord(Cursor c, CursorSource cursorSource) {
        if (c == null || !c.moveToFirst()) {
            return null;
        }
        long id = c.getLong(c.getColumnIndexOrThrow("_id"));
        Date createdAt = DateUtils.readDate(c, c.getColumnIndex("created_at"));
        BarcodeFormat format = BarcodeFormat.values()[c.getInt(c.getColumnIndexOrThrow("format"))];
        String text = c.getString(c.getColumnIndexOrThrow("text"));
        ResultHandler data = ResultHandler.parse(format, text);
        String metadata = c.getString(c.getColumnIndexOrThrow("metadata"));
        String notes = c.getString(c.getColumnIndexOrThrow("notes"));
        Date favoriteMarkedAt = DateUtils.readDate(c, c.getColumnIndexOrThrow("favorite_marked_at"));

        Cursor actionCursor = cursorSource.query(data);
        Action[] actions;
        if (actionCursor != null) {
            int count = actionCursor.getCount();
            actions = new Action[count];
            int i = 0;
            // The index check keeps the loop inside the array sized from getCount.
            while (actionCursor.moveToNext() && i < count) {
                String name = actionCursor.getString(0);
                String template = actionCursor.getString(1);
                actions[i++] = new SearchAction(name, PlaceholderUtils.fillPlaceholders(template, text)).setPrimary(true);
            }
        } else {
            actions = new Action[0];
        }
        cursorSource.swapCursor(actionCursor);

        return new ScanRecord(id, createdAt, format, text, data, metadata, notes, favoriteMarkedAt, actions);
    }

    private DetailActivity getDetailActivity() {
        return (DetailActivity) getActivity();
    }

    private Uri getUri() {
        return requireArguments().getParcelable("uri");
    }

    private void openEncodeScreen() {
        ScanRecord scanRecord = getRecord();
        BarcodeFormat format = scanRecord.getFormat();
        String text = scanRecord.getText();
        String metadata = scanRecord.getMetadata();
        // The record title, which is the notes when present and the content type name otherwise,
        // is what the encode screen receives as its notes.
        String notes = scanRecord.getTitle(getActivity());
        EncodeDetailActivity.start(getActivity(), text, metadata, notes, format);
    }

    /**
     * Returns null when the resolver or uri is missing; readRecord also returns null for an empty
     * result, which the content view shows as a load error.
     */
    private static ScanRecord queryRecord(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null || uri == null) {
            return null;
        }
        Cursor c = contentResolver.query(uri, PROJECTION, null, null, null);
        ScanRecord result = readRecord(c, new CursorSource() {
            @Override
            public Cursor query(ResultHandler data) {
                Uri options = ProviderContract.SearchOptionsContract.contentUri;
                String[] projection = {"label", StringValues.urlColumn};
                Set<ContentFilter> modes = data.getSupportedModes();
                long[] formats = new long[modes.size()];
                int i = 0;
                for (ContentFilter m : modes) {
                    formats[i++] = m.ordinal();
                }
                // Matches search options whose format column holds one of the content's supported
                // mode ordinals and that are not marked for deletion, ordered by id so the actions
                // keep a stable order.
                String selection = SqlUtils.withInClause("format", formats)
                        + " AND marked_for_delete = ?";
                String[] selectionArgs = ActionDatabase.flagArgs(false);
                String order = "_id ASC";
                return contentResolver.query(options, projection, selection, selectionArgs, order);
            }

            @Override
            public void swapCursor(Cursor c) {
                ImportCleanup.closeQuietly(c);
            }
        });
        ImportCleanup.closeQuietly(c);
        return result;
    }

    /**
     * fromScanView decides whether the auto-open checks in onCreateContentView run.
     */
    public static ScanDetailFragment newInstance(Uri uri, boolean fromScanView) {
        ScanDetailFragment fragment = new ScanDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        args.putBoolean("fromScanView", fromScanView);
        fragment.setArguments(args);
        return fragment;
    }

    private void reportIssue(String email) {
        ScanRecord scanRecord = getRecord();
        String subject = getString(R.string.report_issue_subject,
                "3.2.6-P " + LocaleUtils.getLocaleTag(getActivity()) + " " + DeviceInfo.deviceInfo + " " + Build.VERSION.RELEASE);
        String body = getString(R.string.report_decode_error_body, scanRecord.getFormat(), scanRecord.getText());
        EmailIntents.sendEmail(getActivity(), email, subject, body);
    }

    private void deleteScan() {
        DetailActivity activity = getDetailActivity();
        // Null when the fragment is detached, in which case nothing is deleted.
        if (activity != null) {
            activity.deleteAndFinish();
        }
    }

    private void showMoreMenu() {
        NoteEditDialog.newInstance(getRecord()).show(getActivity());
    }

    private void updateFavorite(Date date) {
        // A real date marks the record as favorite, and EPOCH_DATE clears it, matching the checks
        // in onPrepareOptionsMenu and the adapter's toggle.
        HistoryDatabase.markFavorite(getActivity(), new long[]{getRecord().getId()}, date);
    }

    @Override
    protected ContentLoader<ScanRecord> onCreateLoader() {
        // In a dual-pane layout the loader comes from SampleCursors and the uri argument is not
        // used.
        if (BaseActivity.isDualPane(this)) {
            return SampleCursors.createLoader(getActivity());
        }
        Uri uri = getUri();
        // The application context lets the loader, which can outlive this fragment's activity,
        // avoid holding a reference to that activity.
        Context context = requireContext().getApplicationContext();
        return new ScanLoader(context, uri);
    }

    @Override
    protected View onCreateContentView(final LayoutInflater inflater, ViewGroup container, final ScanRecord record) {
        // A null record, from a missing uri or an empty query, shows a load error message instead
        // of the list.
        if (record == null) {
            return createMessageView(inflater, container, R.string.scanLoadError);
        }

        final boolean autoOpenEnabled = AppPrefs.AUTO_OPEN_ENABLED.getBoolean(getActivity(), false);
        String type = record.getData().getTypeName();
        MyApp.logEvent(getActivity(), "scan_type", type);

        // Auto-open order after a scan: a matching auto-execute search option comes first, then
        // the content's subtitle URL if the preference is on, then a special-code dialog, and only
        // if none of these applied, the non-printable warning. The list view is still built and
        // returned afterwards.
        if (getArguments().getBoolean("fromScanView", false)) {
            String url = AutoOpenLookup.findAutoOpenUrl(getActivity(), record);
            if (url != null) {
                openUrlAndFinish(url);
            } else if (autoOpenEnabled && record.getData().getSubtitle() != null) {
                openUrlAndFinish(record.getData().getSubtitle());
            } else if (!SpecialCodeDialog.showMatchingSpecialCode(getActivity(), record)) {
                NonPrintableDialog.showIfNonPrintable(getActivity(), record.getText());
            }
        }

        View v = inflater.inflate(R.layout.detail_view, container, false);
        ListView listView = v.findViewById(R.id.list);
        CoordinatorLayout coordinatorLayout = v.findViewById(R.id.snackbar_container);
        final DetailAdapter detailAdapter = new DetailAdapter(getActivity(), record) {

            @Override
            void onCopy() {
                copyText();
            }

            @Override
            void onFavoriteChanged(boolean favorite) {
                updateFavorite(favorite ? new Date() : DateUtils.EPOCH_DATE);
            }

            @Override
            void onMoreClicked() {
                showMoreMenu();
            }

            @Override
            void onHelpRequested() {
                MessageDialog.newInstance(R.string.ean_help).show(ScanDetailFragment.this.requireActivity());
            }
        };
        listView.setAdapter(detailAdapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Row 0 is the info row and does nothing on click; row 1 opens the encode screen.
            if (position == 0) {
                return;
            }

            if (position == 1) {
                openEncodeScreen();
                return;
            }

            // getItem returns null for the banner row, so clicks there do nothing.
            Action action = detailAdapter.getItem(position);
            if (action != null) {
                try {
                    action.perform(requireActivity());
                    String dataType = record.getData().getTypeName();
                    String actionName = action.getName();
                    MyApp.logEvent(getActivity(), "action_type", dataType + "_" + actionName);
                } catch (Exception e) {
                    MyApp.logException(new ScanLoadException(e));
                    String email = getString(R.string.support_email);
                    if (StringUtils.isNotEmpty(email)) {
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.share_unavailable_message, Snackbar.LENGTH_LONG);
                        snackbar.setAction(R.string.report_issue, view2 -> reportIssue(email));
                        snackbar.show();
                    }
                }
            }
        });

        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(record.getData().getTitleRes());
        }

        // Rebuilds the options menu now that a record is loaded, since the menu callbacks skip
        // their work while getRecord returns null.
        getActivity().invalidateOptionsMenu();

        return v;
    }

    public ScanRecord getRecord() {
        // Whatever the loader last delivered; null before loading finishes or when loading failed.
        return getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ScanRecord record = getRecord();
        if (record == null) {
            return;
        }
        inflater.inflate(R.menu.detail_menu, menu);

        MenuItem item = menu.findItem(R.id.menu_share_text);
        TxtShareActionProvider.setup(item, record);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_more:
                showMoreMenu();
                return true;
            case R.id.menu_favorite_mark:
                updateFavorite(new Date());
                return true;
            case R.id.menu_favorite_unmark:
                updateFavorite(DateUtils.EPOCH_DATE);
                return true;
            case R.id.menu_copy:
                ClipboardUtils.copyText(getActivity(), getRecord().getText());
                return true;
            case R.id.menu_refresh:
                // Calling the observer directly reuses its reload path without waiting for a
                // provider change.
                contentObserver.onChange(false);
                return true;
            case R.id.menu_delete:
                deleteScan();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the content ad on pause; onResume shows it again when the banner flag allows.
        ContentAdHelper.releaseContentAd(requireContext());

        ContentResolver contentResolver = requireContext().getContentResolver();
        contentResolver.unregisterContentObserver(contentObserver);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ScanRecord record = getRecord();
        if (record == null) {
            return;
        }

        // Exactly one of mark and unmark is visible, depending on whether the favorite date
        // differs from EPOCH_DATE.
        boolean isFavorite = !DateUtils.EPOCH_DATE.equals(record.getFavoriteMarkedAt());
        menu.findItem(R.id.menu_favorite_mark).setVisible(!isFavorite);
        menu.findItem(R.id.menu_favorite_unmark).setVisible(isFavorite);
    }

    @Override
    public void onResume() {
        super.onResume();
        ContentAdHelper.showContentAdIfEnabled(getDetailActivity(), FeatureFlag.BANNER_DETAIL_SCREEN_ENABLED);

        Uri uri = getUri();
        if (uri != null) {
            ContentResolver contentResolver = requireContext().getContentResolver();
            // notifyForDescendants is true, so changes to URIs beneath the record's uri also
            // trigger a reload.
            contentResolver.registerContentObserver(uri, true, contentObserver);
        }
    }
}
