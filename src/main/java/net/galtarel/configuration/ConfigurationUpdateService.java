/*
 * Downloads a JSON configuration from a URL on the IntentService worker thread, parses it with
 * Gson and passes it with the URL to ConfigurationStore.save. After a successful save the raw JSON
 * is kept in preferences. On any failure, that kept copy is parsed and saved again with the same
 * URL, so the app falls back to the last good configuration. start puts the URL into the intent
 * extra that onHandleIntent reads back.
 */
package net.galtarel.configuration;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.GsonBuilder;
import com.teacapps.barcodescanner.pro.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.galtarel.MyApp;
import net.galtarel.configuration.data.Configuration;
import net.galtarel.ui.settings.PreferenceHelper;

public class ConfigurationUpdateService extends IntentService {

	public ConfigurationUpdateService() {
		super("ConfigurationUpdateService");
	}

	public static void start(Context context, String url) {
		Intent intent = new Intent(context, ConfigurationUpdateService.class);
		// The key must match the one read in onHandleIntent, or the worker gets a null URL and
		// goes straight to the fallback.
		intent.putExtra("intent.extra.CONFIGURATION_URL", url);
		context.startService(intent);
	}

	private void applyConfiguration(String configurationJson, String url) {
		Configuration configuration = new GsonBuilder().create().fromJson(configurationJson, Configuration.class);
		ConfigurationStore.save(configuration, url);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String url = intent.getStringExtra("intent.extra.CONFIGURATION_URL");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips line terminators, so each line gets "\n" back before Gson parses
				// the whole body.
				stringBuilder.append(line).append("\n");
			}
			String configurationJson = stringBuilder.toString();

			applyConfiguration(configurationJson, url);

			// Stored only after applyConfiguration succeeds, so a body that fails to parse never
			// replaces the kept copy.
			PreferenceHelper.setString(this, R.string.pref_key_configuration, configurationJson);
		}
		catch (Exception e) {
			// fall back to the last stored configuration
			try {
				String oldConfigurationJson = PreferenceHelper.getString(this, R.string.pref_key_configuration, null);
				if (oldConfigurationJson != null) {
					applyConfiguration(oldConfigurationJson, url);
				}
			}
			catch (Exception e1) {
				MyApp.reportError(this, e1);
			}
			finally {
				// The first error is reported whether or not the fallback worked.
				MyApp.reportError(this, e);
			}
		}
		finally {
			// Still null when the URL constructor or openConnection threw.
			if (connection != null) {
				try {
					connection.disconnect();
				}
				catch (Exception e) {
					MyApp.reportError(this, e);
				}
			}
		}
	}
}
