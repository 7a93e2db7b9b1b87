/*
 * Handles a finished camera scan off the UI thread. startProcessing registers a local receiver,
 * then starts the service with the scan text, format ordinal and metadata. onHandleIntent writes
 * the history entry, updates scan counters and usage hooks, then broadcasts the resulting Uri. The
 * receiver unregisters itself and calls onFinished and then onResult; the returned Cancelable
 * unregisters it early, so neither callback runs.
 */
package net.galtarel.ui.scanner;

import app.constants.StringConstants;

import app.parsing.BarcodeFormat;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import stats.ScanTracker;

import net.galtarel.MyApp;
import net.galtarel.provider.HistoryDatabase;
import net.galtarel.ui.settings.AppPrefs;
import net.galtarel.ui.settings.ScanCounters;

public class ScanProcessingService extends IntentService {
    /**
     * Sent through LocalBroadcastManager, so it stays inside the app process.
     */
    private static final String ACTION_SCAN_PROCESSED = "action." + ScanProcessingService.class.getName();

    public ScanProcessingService() {
        super(ScanProcessingService.class.getSimpleName());
    }

    private static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static Cancelable startProcessing(Context context, String text, BarcodeFormat format, String metadata, final ResultCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the receiver handle only one broadcast.
                unregisterReceiver(context, this);
                callback.onFinished();
                callback.onResult(intent.getParcelableExtra("extra.Uri"));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_SCAN_PROCESSED);

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        Intent intent = new Intent(context, ScanProcessingService.class);
        intent.putExtra(StringConstants.extraText, text);
        // The format travels as its ordinal and is rebuilt with values(), so both sides depend on
        // the enum's declaration order.
        intent.putExtra("extra.Format", format.ordinal());
        intent.putExtra(StringConstants.extraMetadata, metadata);
        context.startService(intent);

        return () -> unregisterReceiver(context, receiver);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent; nothing is recorded or broadcast then.
        if (intent == null) {
            return;
        }

        String text = intent.getStringExtra("extra.Text");
        BarcodeFormat format = BarcodeFormat.values()[intent.getIntExtra("extra.Format", 0)];
        String metadata = intent.getStringExtra("extra.Metadata");

        // save to history
        boolean historyDisabled = AppPrefs.HISTORY_DISABLED.getBoolean(this, false);
        // The entry call is made even when history is disabled, with that flag passed along; the
        // returned Uri is discarded further down in that case.
        Uri uri = HistoryDatabase.insertEntry(this, format, text, metadata, true,
                historyDisabled);

        long scanCount = ScanCounters.CAMERA_SCAN_COUNT.increment(this);
        // The first-scan path runs only when this camera scan is the first and the file and other
        // counters are still zero.
        if (scanCount == 1 && ScanCounters.FILE_SCAN_COUNT.get(this, 0L) == 0 && ScanCounters.OTHER_SCAN_COUNT.get(this, 0L) == 0) {
            ScanTracker.onFirstScan(this);
            MyApp.initLibrary(this);
        } else {
            ScanTracker.onRepeatScan(this);
        }
        // Fires once, on the fifth camera scan.
        if (scanCount == 5) {
            MyApp.refreshLibrary(this);
        }
        if (format.isProduct()) {
            ScanCounters.CAMERA_PRODUCT_SCAN_COUNT.increment(this);
            MyApp.logScreen(this, format.toString());
        }
        // Marks history as not yet seen only if the preference was never set, so an existing value
        // is kept.
        if (!AppPrefs.HISTORY_SEEN.isSet(this)) {
            AppPrefs.HISTORY_SEEN.setBoolean(this, false);
        }

        // With history disabled, the callback gets a null Uri.
        if (historyDisabled) {
            uri = null;
        }
        Intent bIntent = new Intent(ACTION_SCAN_PROCESSED);
        bIntent.putExtra("extra.Uri", uri);
        LocalBroadcastManager.getInstance(this).sendBroadcast(bIntent);
    }

    interface Cancelable {
        void cancel();
    }

    interface ResultCallback {
        void onResult(Uri uri);

        void onFinished();
    }
}
