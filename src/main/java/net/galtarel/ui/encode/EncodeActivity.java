/*
 * Turns an ACTION_SEND intent into an EncodeResult on a background task and shows it as a centered
 * text. encodeFromIntent sends vCard text types to encodeSendText, which parses the card with
 * ez-vcard, drops key, logo, photo and sound properties and writes it back out. Every other send
 * goes to encodeSendAny, which takes the first text extra, the first email address or the streamed
 * content. After EncodeTask finishes, a non-null result is passed to ScansService.startScan. Its
 * callback sets storedBarcode, so later resumes rebuild the display from the newest history row
 * instead of encoding again.
 */
package net.galtarel.ui.encode;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Key;
import ezvcard.property.Logo;
import ezvcard.property.Photo;
import ezvcard.property.Sound;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.teacapps.barcodescanner.pro.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import net.galtarel.MyApp;
import app.parsing.BarcodeFormat;
import net.galtarel.provider.ScansService;
import net.galtarel.util.HistoryQuery;
import app.parsing.ResultHandler;
import app.util.ImportCleanup;
import app.util.NightModeUtils;
import base.BaseActivity;

public class EncodeActivity extends BaseActivity {
	/**
	 * Subtypes after "text/" that mark a vCard. The whole type is compared ignoring case, so
	 * "text/X-VCARD" matches but "text/vcard;charset=utf-8" does not.
	 */
	private static final String[] VCARD_TYPES = new String[]{
			"vcard", "x-vcard", "directory;profile=vcard", "directory"
	};
	/**
	 * Kept so onPause can cancel an encode still running.
	 */
	private AsyncTask<Void, Void, EncodeResult> encodeTask;

	/**
	 * The order of names is the priority: the first extra present as a string wins, and null means
	 * none is set.
	 */
	private String getFirstExtra(Intent intent, String... names) {
		for (String name : names) {
			String value = intent.getStringExtra(name);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	private EncodeResult encodeSendText(Intent intent, String subject) throws IOException {
		VCard vcard = null;
		String value = getFirstExtra(intent, Intent.EXTRA_TEXT);
		if (value != null) {
			// Only the first card in the text is used.
			vcard = Ezvcard.parse(value).first();
		}
		else {
			Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (uri != null) {
				InputStream inputStream = getContentResolver().openInputStream(uri);
				// A provider may give no stream; that is handled like having no card.
				if (inputStream == null) {
					return null;
				}
				try {
					vcard = Ezvcard.parse(inputStream).first();
				}
				finally {
					ImportCleanup.closeQuietly(inputStream);
				}
			}
		}
		if (vcard == null) {
			return null;
		}
		// These properties can carry embedded binary data; dropping them leaves only the textual
		// fields in the written card.
		vcard.removeProperties(Key.class);
		vcard.removeProperties(Logo.class);
		vcard.removeProperties(Photo.class);
		vcard.removeProperties(Sound.class);

		String vcardText = vcard.write();

		BarcodeFormat format = BarcodeFormat.fromIntent(intent);
		return EncodeResult.create(vcardText, format, "", subject);
	}

	public static void start(Context context, String url) {
		// Always encodes as QR code with no subject.
		startWithSubject(context, url, null, BarcodeFormat.QR_CODE);
	}

	public static void startWithSubject(Context context, String value, String subject, BarcodeFormat format) {
		Intent intent = new Intent(context, EncodeActivity.class);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, value);
		// The format travels as an extra and is read back by BarcodeFormat.fromIntent in the
		// encode methods.
		BarcodeFormat.putInto(format, intent);
		context.startActivity(intent);
	}

	private void showResult(EncodeResult result) {
		if (result == null) {
			showMessage(getString(R.string.message_error_encoding_qr));
			return;
		}
		// A result whose renderFullSize returns null gets the same error message as a missing
		// result.
		if (result.renderFullSize() == null) {
			showMessage(getString(R.string.message_error_encoding_qr));
			return;
		}
		showMessage(ResultFormatter.format(result));
	}

	private EncodeResult encodeSendAny(Intent intent, String subject) throws IOException {
		// Plain text comes first, then HTML text, then subject; an intent with only a subject
		// encodes the subject.
		String value = getFirstExtra(intent, Intent.EXTRA_TEXT, Intent.EXTRA_HTML_TEXT, Intent.EXTRA_SUBJECT);
		if (value != null) {
			return EncodeResult.create(value, BarcodeFormat.fromIntent(intent), "", subject);
		}

		String[] emailArray = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
		if (emailArray != null) {
			// Only the first address is encoded.
			return EncodeResult.create(emailArray[0], BarcodeFormat.fromIntent(intent), "", subject);
		}

		// Last resort: the content behind EXTRA_STREAM is read as text.
		Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		InputStream inputStream = getContentResolver().openInputStream(uri);
		StringBuilder stringBuilder = new StringBuilder();
		if (inputStream != null) {
			try {
				// The reader decodes with the default charset and keeps a character whole when its
				// bytes are split between two reads.
				Reader reader = new InputStreamReader(inputStream);
				char[] reusableChars = new char[1024];
				int charsRead;
				while ((charsRead = reader.read(reusableChars)) >= 0) {
					stringBuilder.append(reusableChars, 0, charsRead);
					// Checked after each 1024-character chunk. A 4096-character body passes, and one
					// more character throws IOException, which encodeFromIntent reports and turns
					// into null.
					if (stringBuilder.length() > 4096) {
						throw new IOException("data too big for QR code");
					}
				}
			}
			finally {
				ImportCleanup.closeQuietly(inputStream);
			}
		}
		// When no stream opened, an empty string is encoded.
		return EncodeResult.create(stringBuilder.toString(), BarcodeFormat.fromIntent(intent), "", subject);
	}

	final EncodeResult encodeFromIntent() {
		try {
			Intent intent = getIntent();
			String action = intent.getAction();
			String type = intent.getType();
			String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
			// Other actions give null, which showResult turns into the encoding error.
			if (!Intent.ACTION_SEND.equals(action)) {
				return null;
			}
			// For example "text/vcard" goes to encodeSendText, while "text/plain" falls through to
			// encodeSendAny.
			if (type != null && type.startsWith("text/")) {
				for (String vcardType : VCARD_TYPES) {
					if (type.equalsIgnoreCase("text/" + vcardType)) {
						return encodeSendText(intent, subject);
					}
				}
			}
			return encodeSendAny(intent, subject);
		}
		catch (Exception e) {
			// Any failure is reported and becomes null, so the user sees the error message instead
			// of a crash.
			MyApp.reportError(this, e);
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NightModeUtils.applyThemePreference(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (encodeTask != null) {
			// cancel(true) may interrupt the background encode; onResume starts a fresh task.
			encodeTask.cancel(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once the code is stored, each resume shows the newest history row instead of encoding
		// the intent again.
		if (hasStoredBarcode()) {
			Cursor latest = HistoryQuery.getLatest(this);
			latest.moveToFirst();
			String contents = latest.getString(latest.getColumnIndex("text"));
			// The format column holds the enum ordinal.
			BarcodeFormat format = BarcodeFormat.values()[latest.getInt(latest.getColumnIndex("format"))];
			latest.close();
			// The subject is the title resource that ResultHandler gives for the parsed contents.
			String subject = getString(ResultHandler.parse(format, contents).getTitleRes());
			EncodeResult result = EncodeResult.create(contents, format, "", subject);
			showResult(result);
			return;
		}
		encodeTask = new EncodeTask(this);
		// A new task is made each time, since an AsyncTask instance can execute only once.
		encodeTask.execute(new Void[0]);
	}

	/**
	 * Set from the ScansService callback; it stays false until storing reports back.
	 */
	private boolean storedBarcode;

	/** True once the encoded code was stored; the screen then shows the newest stored code. */
	private boolean hasStoredBarcode() {
		return storedBarcode;
	}

	private void showMessage(CharSequence message) {
		// Replaces the whole content view with a single centered text.
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		view.setText(message);
		setContentView(view);
	}

	/** Encodes the intent off the main thread, then stores the code and shows it. */
	private static class EncodeTask extends AsyncTask<Void, Void, EncodeResult> {
		private final EncodeActivity activity;

		EncodeTask(EncodeActivity activity) {
			this.activity = activity;
		}

		@Override
		protected EncodeResult doInBackground(Void... voids) {
			return activity.encodeFromIntent();
		}

		@Override
		protected void onPostExecute(EncodeResult result) {
			if (result != null) {
				// The callback marks the activity, so the next onResume reads the stored row.
				ScansService.startScan(activity, result.getContents(), result.getFormat(), "", false, uri -> activity.storedBarcode = true);
			}
			// Also called with null, which shows the error message.
			activity.showResult(result);
		}
	}
}
