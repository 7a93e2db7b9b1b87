/*
 * Serves a configuration file through a local ConfigurationServer and runs
 * ConfigurationUpdateService against its URL. It checks that the body lands in the configuration
 * preference. It then serves text that is not JSON and checks that the first stored value stays.
 */
package net.galtarel.configuration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import configserver.ConfigurationServer;
import net.galtarel.R;
import net.galtarel.ui.settings.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationUpdateServiceTest {

    /**
     * Takes the intent start() queued and calls onHandleIntent directly on the test thread, so the
     * work finishes before the assertion. The protected method is reachable because this test
     * shares the service's package.
     */
    private static void runStartedService(Application app) {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ConfigurationUpdateService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void storesTheServedConfigurationAndKeepsItWhenTheServerFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = File.createTempFile("configuration", ".json");
        // The trailing newline is part of the expected value, so the stored string must equal the
        // served text exactly.
        String json = "{\"appVersionLink\":\"https://example.org/app\",\"productSearches\":[{\"label\":\"L\",\"name\":\"n\",\"urlTemplate\":\"https://example.org/{code}\"}]}\n";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        ConfigurationServer server = ConfigurationServer.serve(file);
        try {
            ConfigurationUpdateService.start(app, server.getUrl());
            runStartedService(app);
            // null is only the fallback for a missing value; the assertion expects the served
            // JSON.
            assertEquals(json, PreferenceHelper.getString(app, R.string.pref_key_configuration, null));

            Files.write(file.toPath(), "not json".getBytes(StandardCharsets.UTF_8));
            ConfigurationUpdateService.start(app, server.getUrl());
            runStartedService(app);
            assertEquals(json, PreferenceHelper.getString(app, R.string.pref_key_configuration, null));
        } finally {
            // Runs in finally, so a failing assertion still stops the server.
            server.stop();
        }
    }
}
