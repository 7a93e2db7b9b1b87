package net.galtarel.provider;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.preference.internal.DO.ExtrasAndKeys;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.parsing.BarcodeFormat;

/** This Service saves a scanned code and broadcasts the resulting URI locally. */
public class ScansService extends IntentService {
    /**
     * The action is derived from the class name, for example
     * "action.net.galtarel.provider.ScansService".
     */
    private static final String scanAction = "action." + ScansService.class.getName();

    public ScansService() {
        super(ScansService.class.getSimpleName());
    }

    private static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /** Starts the service for the given code.
     * @return Cancellable that unregisters the result receiver. */
    public static Cancellable startScan(Context context, String text, BarcodeFormat format, String metadata, boolean showToast, ScanResultListener scanResultListener) {
        // The receiver is registered before the service starts, so the result broadcast cannot
        // arrive before anything is listening.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent) {
                unregisterReceiver(context1, this);
                scanResultListener.onScanResult(intent.getParcelableExtra("extra.Uri"));
            }
        };
        IntentFilter filter = new IntentFilter(scanAction);
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
        Intent intent = new Intent(context, ScansService.class);
        intent.putExtra("extra.Text", text);
        // The format travels as its ordinal and is read back through values(), so both sides rely
        // on the same enum order.
        intent.putExtra("extra.Format", format.ordinal());
        intent.putExtra(ExtrasAndKeys.extraMetadata, metadata);
        intent.putExtra("extra.ShowToast", showToast);
        context.startService(intent);
        // Cancelling only unregisters the receiver; the service still runs and saves the entry.
        return () -> unregisterReceiver(context, broadcastReceiver);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent; then nothing is saved or broadcast.
        if (intent == null) return;
        String text = intent.getStringExtra("extra.Text");

        // A missing format extra falls back to ordinal 0.
        Uri result = HistoryDatabase.insertEntry(this, BarcodeFormat.values()[intent.getIntExtra("extra.Format", 0)], text, intent.getStringExtra("extra.Metadata"), false, intent.getBooleanExtra(ExtrasAndKeys.extraShowToast, false));

        // Publish the resulting URI by local broadcast
        Intent resultIntent = new Intent(scanAction);
        resultIntent.putExtra("extra.Uri", result);
        // A local broadcast, so only receivers registered through LocalBroadcastManager get the URI.
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
    }

    public interface ScanResultListener {
        void onScanResult(Uri uri);
    }

    public interface Cancellable {
        void cancel();
    }
}
