/*
 * Supplies a fresh platform WifiNetworkSuggestion.Builder from a static factory; each call returns
 * a new builder.
 */
package app.actions;

import android.net.wifi.WifiNetworkSuggestion;

public abstract class WifiSuggestions {
    public static WifiNetworkSuggestion.Builder newBuilder() {
        return new WifiNetworkSuggestion.Builder();
    }
}
