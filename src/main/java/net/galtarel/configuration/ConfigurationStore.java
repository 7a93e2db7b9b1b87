package net.galtarel.configuration;

import net.galtarel.configuration.data.Configuration;

/**
 * Holds the configuration applied last, with the URL it was fetched from.
 */
abstract class ConfigurationStore {
    private static Configuration configuration;
    private static String sourceUrl;

    static synchronized void save(Configuration configuration, String url) {
        ConfigurationStore.configuration = configuration;
        ConfigurationStore.sourceUrl = url;
    }
}
