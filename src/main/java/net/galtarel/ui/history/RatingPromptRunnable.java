/*
 * Shows a rating dialog for the history screen, and before showing it stores a time one week from
 * now under the earliest-time key, so closing the dialog or choosing later still counts as asked.
 * Choosing rate also sets the suggested flag and opens the store through PlayStoreLinks.
 */
package net.galtarel.ui.history;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import net.galtarel.R;
import net.galtarel.ui.settings.PreferenceHelper;

import app.util.PlayStoreLinks;

/**
 * Asks the user to rate the app. Asks again a week later, unless the user went to the store.
 */
class RatingPromptRunnable implements Runnable
{
	/**
	 * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
	 */
	private static final long ASK_AGAIN_MILLIS = 7L * 24 * 60 * 60 * 1000;

	private final HistoryFragment fragment;

	RatingPromptRunnable(HistoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		Context context = fragment.getContext();
		// A detached fragment has no context, so nothing is stored or shown.
		if(context == null)
		{
			return;
		}
		PreferenceHelper.putLong(context, R.string.pref_key_rating_suggest_earliest_time_millis, System.currentTimeMillis() + ASK_AGAIN_MILLIS);
		new AlertDialog.Builder(context)
				.setMessage(context.getString(R.string.settings_encourage, context.getString(R.string.app_name)))
				.setPositiveButton(R.string.title_rate, (dialog, which) -> {
					PreferenceHelper.putBoolean(context, R.string.pref_key_rating_suggested, true);
					PlayStoreLinks.openBarcodeScannerPro(context);
				})
				.setNegativeButton(R.string.history_rating_later, null)
				.show();
	}
}
