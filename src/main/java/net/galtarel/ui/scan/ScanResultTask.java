/*
 * Inserts the scanned text and its format into HistoryDatabase off the main thread, then opens
 * DetailActivity for the new entry's uri.
 */
package net.galtarel.ui.scan;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.zxing.Result;

import app.parsing.BarcodeFormat;
import net.galtarel.provider.HistoryDatabase;
import net.galtarel.ui.detail.DetailActivity;

/**
 * Saves a scanned code to the history (with the scan feedback), then shows its detail screen.
 */
class ScanResultTask extends AsyncTask<Void, Void, Uri>
{
	private final ScanActivity activity;
	private final Context context;
	private final Result result;

	ScanResultTask(ScanActivity activity, Result result)
	{
		this.activity = activity;
		// The background insert uses the application context rather than the activity.
		this.context = activity.getApplicationContext();
		this.result = result;
	}

	@Override
	protected Uri doInBackground(Void... voids)
	{
		// Maps the zxing format to the app's BarcodeFormat by enum name.
		BarcodeFormat format = BarcodeFormat.fromName(result.getBarcodeFormat().name());
		return HistoryDatabase.insertEntry(context, format, result.getText(), null, true, false);
	}

	@Override
	protected void onPostExecute(Uri uri)
	{
		// No uri means the insert produced nothing to show, and a finishing activity opens no
		// detail screen.
		if(uri != null && !activity.isFinishing())
		{
			DetailActivity.start(activity, uri, true, 0);
		}
	}
}
