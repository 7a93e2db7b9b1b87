/*
 * Joins the Wi-Fi network described by a scanned WifiParsedResult. perform starts an AsyncTask
 * whose doInBackground checks the password length and makes sure Wi-Fi is on. On Android Q and
 * later it then registers a WifiNetworkSuggestion; on older versions it adds and enables a legacy
 * WifiConfiguration. Both paths choose their setup from getSecurityType, and every failure is
 * folded into a single ConnectResult value. onPostExecute hands that value to showResult on the
 * main thread, which shows a toast or a dialog for it, while the static helpers turn scanned
 * strings into WifiConfiguration fields and enterprise constants.
 */
package app.actions;

import com.google.zxing.client.result.WifiParsedResult;

import app.actions.strings.ColumnNames;
import app.constants3.MiscConstants;
import app.parsing.BarcodeFormat;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.model.Action;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.Cn.StringValues;
import androidx.fragment.app.FragmentActivity;

import app.flags.BooleanFlags;

import app.text.Labels;

import java.util.Objects;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.detail.WifiInfoDialog;
import net.galtarel.ui.detail.MessageDialog;
import net.galtarel.ui.detail.MinLengthDialog;
import net.galtarel.ui.detail.SettingsDialog;
import net.galtarel.ui.detail.ShareConfirmDialog;
import net.galtarel.ui.detail.WifiSettingsDialog;
import net.galtarel.ui.detail.WifiSettingsHintDialog;
import net.galtarel.ui.main.constants.MainExtras;

/**
 * Joins the network described by a scanned WifiParsedResult. The work runs off the main thread, and the
 * result is reported as a toast or a dialog depending on the outcome and the API level.
 */
public class WifiConnectAction extends Action {

    /**
     * Source of the SSID, password, encryption, hidden flag and enterprise fields; it is read on
     * both the worker thread and the main thread.
     */
    private final WifiParsedResult wifiConfig;

    /**
     * format and text are used only to build the ShareConfirmDialog shown for an invalid password
     * that passes the length and ASCII checks.
     */
    private final BarcodeFormat format;

    private final CharSequence text;

    /**
     * One or more hex digits; it is used with matches(), so the whole key must be hex and an empty
     * key never matches.
     */
    private static final Pattern hexPattern = Pattern.compile("[0-9A-Fa-f]+");

    public WifiConnectAction(WifiParsedResult wifiConfig, BarcodeFormat format, CharSequence text) {
        this.wifiConfig = wifiConfig;
        this.format = format;
        this.text = text;
    }

    /**
     * Wraps the value in double quotes unless it already is quoted.
     */
    private static String quoteSsid(String ssid) {
        // Null or empty input yields null. Otherwise MyNet, for example, becomes "MyNet", and a
        // value that already starts and ends with a quote is returned unchanged.
        if (ssid == null || ssid.isEmpty()) {
            return null;
        }

        if (ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
            return ssid;
        } else {
            return '"' + ssid + '"';
        }
    }

    private static void configureWpa2Enterprise(WifiConfiguration config, WifiParsedResult wifiConfig) {
        // Starts from cleared bit sets with the SSID and hidden flag set.
        resetConfiguration(config, wifiConfig);

        // A 64-digit hex key is stored raw; any other password is stored in quotes.
        config.preSharedKey = toWifiKey(wifiConfig.getPassword(), 64);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        // The enterprise fields carry the identity and password. The EAP and phase 2 converters
        // throw on unknown names, and doInBackground catches that and reports INVALID_PASSWORD.
        config.enterpriseConfig.setIdentity(wifiConfig.getIdentity());
        config.enterpriseConfig.setAnonymousIdentity(wifiConfig.getAnonymousIdentity());
        config.enterpriseConfig.setPassword(wifiConfig.getPassword());
        config.enterpriseConfig.setEapMethod(toEapMethod(wifiConfig.getEapMethod()));
        config.enterpriseConfig.setPhase2Method(toPhase2Method(wifiConfig.getPhase2Method()));
    }

    /**
     * Gets the minimum length of a password for a given WiFi security type.
     */
    private int getPasswordMinLength(String securityType) {
        // Compared against the normalised value from getSecurityType, which is never null; e.g.
        // WPA2 needs 8 characters, the MiscConstants type needs 13, and any other type needs none.
        if (securityType.equals("WPA") || securityType.equals("WPA2")) {
            return 8;
        }
        if (securityType.equals(MiscConstants.securityTypeName)) {
            return 13;
        }
        return 0;
    }

    private String getPassword() {
        // A missing password counts as an empty string, so getPasswordLength returns 0 instead of
        // failing.
        String password = wifiConfig.getPassword();
        return password == null ? "" : password;
    }

    private int getPasswordLength() {
         return getPassword().length();
    }

    /**
     * Gets the security type. If the password is missing, then this will return an empty string.
     */
    private String getSecurityType() {
        String securityType = wifiConfig.getNetworkEncryption();
        // A network with an encryption type but no password is treated as open, because the empty
        // result selects the open setup in both connect paths.
        if (securityType == null || !StringUtils.isNotEmpty(wifiConfig.getPassword())) {
            return "";
        }

        // Trimmed and upper-cased, so " wpa " becomes WPA and matches the literal cases used in
        // the switches.
        String securityTypeUpperCase = securityType.trim().toUpperCase();
        if (securityTypeUpperCase.equals("NOPASS")) {
            return "";
        }

        return securityTypeUpperCase;
    }

    private static boolean isValidHexKey(CharSequence key, int... lengths) {
        if (key == null || !hexPattern.matcher(key).matches()) {
            return false;
        }

        // With no lengths given, any all-hex key is accepted.
        if (lengths.length == 0) {
            return true;
        }

        // Otherwise the length must equal one of the listed values; e.g. with 10, 26 and 58, a
        // 10-digit key passes and a 12-digit key does not.
        for (int hexKeyLength : lengths) {
            if (key.length() == hexKeyLength) {
                return true;
            }
        }

        return false;
    }

    private void showConnectedDialog(FragmentActivity activity) {
        WifiSettingsDialog.newInstance().show(activity);
    }

    private void showPasswordChangedDialog(FragmentActivity activity) {
        WifiSettingsHintDialog.newInstance().show(activity);
    }

    /**
     * Picks the explanation in this order: too short, then characters outside printable ASCII,
     * otherwise a generic dialog built from the scanned format and text.
     */
    private void showInvalidPasswordDialog(FragmentActivity activity) {
        String securityType = getSecurityType();

        // Repeats the length test from doInBackground so that the too-short case gets its own
        // dialog; e.g. WPA with abc gives 3 < 8 and shows MinLengthDialog.
        int minLength = getPasswordMinLength(securityType);
        int passwordLength = getPasswordLength();
        if (passwordLength < minLength) {
            MinLengthDialog.newInstance(securityType, minLength).show(activity);
        } else {
            String password = getPassword();
            // Requires one or more characters from space to tilde. An empty password on an open
            // type, whose minimum is 0, also ends up here.
            if (!password.matches("\\A[\\x20-\\x7e]+\\Z")) {
                MessageDialog.newInstance(R.string.wifi_invalid_password_ascii).show(activity);
                return;
            }

            // Reached when the length and characters pass but the setup or the system still
            // reported INVALID_PASSWORD.
            ShareConfirmDialog.newInstance(format.toString(), text.toString()).show(activity);
        }
    }

    private void showConnectedToast(FragmentActivity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below Q a toast names the SSID, and on exactly Q WifiConnectDialog.showOnce is called
        // instead.
        if (sdkInt < Build.VERSION_CODES.Q) {
            ToastUtils.showToast(activity, activity.getString(R.string.wifi_connected, wifiConfig.getSsid()), Toast.LENGTH_LONG);
        } else if (sdkInt == Build.VERSION_CODES.Q) {
            WifiConnectDialog.showOnce(activity);
        } else {
            // No feedback on Android 11+
            return;
        }
    }

    private static int toEapMethod(String eapMethod) {
        // A missing EAP method maps to NONE. Names are matched case-insensitively through
        // toUpperCase, and any unlisted name throws IllegalArgumentException.
        if (eapMethod == null) {
            return WifiEnterpriseConfig.Eap.NONE;
        }

        String eapMethodUpperCase = eapMethod.toUpperCase();
        if (eapMethodUpperCase.equals(BooleanFlags.eapMethodName)) {
            return WifiEnterpriseConfig.Eap.PWD;
        }
        if (eapMethodUpperCase.equals("TLS")) {
            return WifiEnterpriseConfig.Eap.TLS;
        }
        if (eapMethodUpperCase.equals("NONE")) {
            return WifiEnterpriseConfig.Eap.NONE;
        }
        if (eapMethodUpperCase.equals(StringValues.eapMethodPeap)) {
            return WifiEnterpriseConfig.Eap.PEAP;
        }
        if (eapMethodUpperCase.equals("TTLS")) {
            return WifiEnterpriseConfig.Eap.TTLS;
        }
        throw new IllegalArgumentException("Unknown value for EAP method: " + eapMethodUpperCase);
    }

    private static int toPhase2Method(String phase2Method) {
        // Same scheme as toEapMethod: null gives NONE, matching is done in upper case, and an
        // unknown name throws with a message that ends in that name.
        if (phase2Method == null) {
            return WifiEnterpriseConfig.Phase2.NONE;
        }

        String phase2MethodUpperCase = phase2Method.toUpperCase();
        if (phase2MethodUpperCase.equals("MSCHAP")) {
            return WifiEnterpriseConfig.Phase2.MSCHAP;
        }
        if (phase2MethodUpperCase.equals("MSCHAPV2")) {
            return WifiEnterpriseConfig.Phase2.MSCHAPV2;
        }
        if (phase2MethodUpperCase.equals("GTC")) {
            return WifiEnterpriseConfig.Phase2.GTC;
        }
        if (phase2MethodUpperCase.equals(Labels.phase2MethodName)) {
            return WifiEnterpriseConfig.Phase2.PAP;
        }
        if (phase2MethodUpperCase.equals(MiscConstants.noneLabel)) {
            return WifiEnterpriseConfig.Phase2.NONE;
        }
        throw new IllegalArgumentException(ColumnNames.phase2MessagePrefix + phase2MethodUpperCase);
    }

    private static String toWifiKey(String key, int... hexKeyLengths) {
        // Keys that are valid hex for one of the given lengths go in raw and everything else is
        // quoted through quoteSsid; a null or empty key becomes null.
        return isValidHexKey(key, hexKeyLengths) ? key : quoteSsid(key);
    }

    private static void resetConfiguration(WifiConfiguration config, WifiParsedResult wifiConfig) {
        // Clears every bit set that the configure methods fill, so each of them starts from a
        // blank state before setting its own flags.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // The SSID goes through toWifiKey without lengths, so an all-hex SSID is stored unquoted.
        config.SSID = toWifiKey(wifiConfig.getSsid());
        config.hiddenSSID = wifiConfig.isHidden();
    }

    private static void configureOpen(WifiConfiguration config, WifiParsedResult wifiConfig) {
        resetConfiguration(config, wifiConfig);
        // Key management NONE with no key marks the network as open.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    }

    private static void configureWep(WifiConfiguration config, WifiParsedResult wifiConfig) {
        resetConfiguration(config, wifiConfig);

        // The key goes in slot 0, which is also the transmit index; hex keys of 10, 26 or 58
        // digits are stored raw and others are quoted.
        config.wepKeys[0] = toWifiKey(wifiConfig.getPassword(), 10, 26, 58);
        config.wepTxKeyIndex = 0;

        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    }

    private static void configureWpaPsk(WifiConfiguration config, WifiParsedResult wifiConfig) {
        resetConfiguration(config, wifiConfig);

        // Same key rule as the enterprise setup; the bit sets allow both WPA and RSN, with PSK or
        // EAP key management and TKIP or CCMP ciphers.
        config.preSharedKey = toWifiKey(wifiConfig.getPassword(), 64);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
    }

    @Override
    public void perform(FragmentActivity activity) {
        // The application context is captured for getSystemService so the worker thread does not
        // use the activity for it; the activity is used again only in showResult.
        final Context context = activity.getApplicationContext();
        new AsyncTask<Void, Void, ConnectResult>() {
            // Sets the enterprise fields on a new WifiEnterpriseConfig. An unknown EAP or phase 2
            // name throws here, and connectSuggestion then returns INVALID_PASSWORD.
            private void configureEnterprise(WifiNetworkSuggestion.Builder suggestionBuilder) {
                WifiEnterpriseConfig config = new WifiEnterpriseConfig();
                config.setPhase2Method(toPhase2Method(wifiConfig.getPhase2Method()));
                config.setPassword(wifiConfig.getPassword());
                config.setIdentity(wifiConfig.getIdentity());
                config.setEapMethod(toEapMethod(wifiConfig.getEapMethod()));
                config.setAnonymousIdentity(wifiConfig.getAnonymousIdentity());

                suggestionBuilder.setWpa2EnterpriseConfig(config);
            }

            private void configurePassphrase(WifiNetworkSuggestion.Builder suggestionBuilder) {
                suggestionBuilder.setWpa2Passphrase(wifiConfig.getPassword());
            }

            private void configureWpa3(WifiNetworkSuggestion.Builder suggestionBuilder) {
                suggestionBuilder.setWpa3Passphrase(wifiConfig.getPassword());
            }

            private ConnectResult connectSuggestion(WifiManager wifiManager) {
                // WifiSuggestions.newBuilder supplies the builder, which is set up with the SSID
                // and hidden flag before the security-specific step.
                final WifiNetworkSuggestion.Builder suggestionBuilder =
                        WifiSuggestions.newBuilder()
                                .setSsid(wifiConfig.getSsid())
                                .setIsHiddenSsid(wifiConfig.isHidden());
                final WifiNetworkSuggestion suggestion;
                try {
                    final String securityType = getSecurityType();
                    // WPA2-EAP gets enterprise settings, WEP stops with WEP_UNSUPPORTED before
                    // building, WPA3 gets a WPA3 passphrase, an empty type gets no security, and
                    // any other type gets a WPA2 passphrase.
                    switch (securityType) {
                        case "WPA2-EAP":
                            configureEnterprise(suggestionBuilder);
                            break;
                        case "WEP":
                            return ConnectResult.WEP_UNSUPPORTED;
                        case "WPA3":
                            configureWpa3(suggestionBuilder);
                            break;
                        case "":
                            break;
                        default:
                            configurePassphrase(suggestionBuilder);
                            break;
                    }

                    suggestion = suggestionBuilder.build();
                } catch (Exception e) {
                    // Any exception from the security setup or from build is reported as
                    // INVALID_PASSWORD.
                    return ConnectResult.INVALID_PASSWORD;
                }

                final int existingSuggestionResult;
                // getNetworkSuggestions exists only from R on, so on Q the comparison is skipped
                // and 0 is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    existingSuggestionResult =
                            checkExistingSuggestion(wifiManager, suggestion);
                } else {
                    existingSuggestionResult = 0;
                }

                final List<WifiNetworkSuggestion> suggestions = Collections.singletonList(suggestion);

                // Each of the two failure kinds gets a single retry after a removal, and the
                // status of that retry is the one mapped below.
                int status = wifiManager.addNetworkSuggestions(suggestions);
                if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_EXCEEDS_MAX_PER_APP) {
                    // An empty list removes all suggestions of this app
                    wifiManager.removeNetworkSuggestions(Collections.emptyList());
                    status = wifiManager.addNetworkSuggestions(suggestions);
                } else if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
                    wifiManager.removeNetworkSuggestions(suggestions);
                    status = wifiManager.addNetworkSuggestions(suggestions);
                }

                // A duplicate status that remains after the retry becomes ERROR_ADDING_DUPLICATE.
                // On success, the result of checkExistingSuggestion chooses between the changed,
                // identical and plain okay results.
                switch (status) {
                    case WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS:
                        if (existingSuggestionResult == 2) {
                            return ConnectResult.WIFI_CONNECT_PASSWORD_CHANGED;
                        }
                        if (existingSuggestionResult == 1) {
                            return ConnectResult.WIFI_CONNECT_IDENTICAL;
                        }
                        return ConnectResult.WIFI_CONNECT_OKAY;
                    case WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_APP_DISALLOWED:
                        return ConnectResult.ERROR_APP_DISALLOWED;
                    case WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE:
                        return ConnectResult.ERROR_ADDING_DUPLICATE;
                    case WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_INVALID:
                        return ConnectResult.INVALID_PASSWORD;
                    default:
                        return ConnectResult.ERROR_UNKNOWN;
                }
            }

            // Returns 0 when no stored suggestion has this SSID or the lookup fails. Returns 1
            // when the first match equals the new suggestion, passphrase included. Returns 2 when
            // it differs, after removing the old suggestion so the add that follows does not meet
            // it as a duplicate.
            private int checkExistingSuggestion(WifiManager wifiManager, WifiNetworkSuggestion newSuggestion) {
                final String newSsid = wifiConfig.getSsid();
                try {
                    final List<WifiNetworkSuggestion> suggestions = wifiManager.getNetworkSuggestions();
                    for (WifiNetworkSuggestion suggestion : suggestions) {
                        // A null SSID throws here, which is logged and treated as 0.
                        if (newSsid.equals(suggestion.getSsid())) {
                            // Found an existing suggestion for this SSID
                            if (!newSuggestion.equals(suggestion) ||
                                !Objects.equals(newSuggestion.getPassphrase(), suggestion.getPassphrase())) {
                                // Differs in some parameter
                                wifiManager.removeNetworkSuggestions(Collections.singletonList(suggestion));
                                return 2;
                            }
                            // Exactly the same
                            return 1;
                        }
                    }
                } catch (Exception ex) {
                    MyApp.logException(ex);
                }
                return 0;
            }

            @Override
            protected ConnectResult doInBackground(Void... params) {
                // Rejects a too-short password before touching Wi-Fi; e.g. WPA with a 7-character
                // password returns INVALID_PASSWORD.
                if (getPasswordLength() < getPasswordMinLength(getSecurityType())) {
                    return ConnectResult.INVALID_PASSWORD;
                }

                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                try {
                    // && binds tighter than ||, so setWifiEnabled(true) is only tried when Wi-Fi
                    // is off; a null manager, a failed enable or any exception ends as
                    // WIFI_NOT_CONNECTED.
                    if (wifiManager == null ||
                        !wifiManager.isWifiEnabled() &&
                        !wifiManager.setWifiEnabled(true)) {
                        throw new IllegalStateException("WiFi could not be activated");
                    }
                } catch (Exception e) {
                    return ConnectResult.WIFI_NOT_CONNECTED;
                }

                // From Q on, the suggestion path decides the result, so the WifiConfiguration code
                // below runs only on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return connectSuggestion(wifiManager);
                }

                WifiConfiguration config = new WifiConfiguration();
                try {
                    String securityType = getSecurityType();
                    // An empty type becomes an open network, WPA2-EAP and WEP get their own setup,
                    // and every other type, WPA3 included, falls through to WPA PSK.
                    switch (securityType) {
                        case "":
                            configureOpen(config, wifiConfig);
                            break;
                        case "WPA2-EAP":
                            configureWpa2Enterprise(config, wifiConfig);
                            break;
                        case "WEP":
                            configureWep(config, wifiConfig);
                            break;
                        default:
                            configureWpaPsk(config, wifiConfig);
                            break;
                    }
                } catch (Exception e) {
                    return ConnectResult.INVALID_PASSWORD;
                }

                try {
                    // addNetwork returns -1 on failure, and enableNetwork with true also asks to
                    // connect; a false result or any exception is reported as
                    // ERROR_ADDING_DUPLICATE.
                    int networkId = wifiManager.addNetwork(config);
                    if (networkId != -1) {
                        if (wifiManager.enableNetwork(networkId, true)) {
                            return ConnectResult.WIFI_CONNECT_OKAY;
                        }

                        throw new IllegalStateException("Could not enable network");
                    } else {
                        throw new IllegalStateException(MainExtras.addNetworkMessage);
                    }
                } catch (Exception e) {
                    return ConnectResult.ERROR_ADDING_DUPLICATE;
                }
            }

            protected void showResult(ConnectResult result) {
                // The task may finish after the activity has closed, and dialogs cannot be shown
                // on a finishing or destroyed activity, so the result is dropped in that case.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                // WIFI_CONNECT_OKAY gives only version-dependent feedback, while the identical and
                // password-changed results open WifiSettingsDialog and WifiSettingsHintDialog.
                switch (result) {
                    case WIFI_CONNECT_OKAY:
                        showConnectedToast(activity);
                        break;
                    case WIFI_CONNECT_IDENTICAL:
                        showConnectedDialog(activity);
                        break;
                    case WIFI_CONNECT_PASSWORD_CHANGED:
                        showPasswordChangedDialog(activity);
                        break;
                    case WIFI_NOT_CONNECTED:
                        MessageDialog.newInstance(R.string.wifi_connect_failed).show(activity);
                        break;
                    case INVALID_PASSWORD:
                        showInvalidPasswordDialog(activity);
                        break;
                    case ERROR_ADDING_DUPLICATE:
                        WifiInfoDialog.newInstance(wifiConfig.getSsid()).show(activity);
                        break;
                    case ERROR_APP_DISALLOWED:
                        // Disallowed to add network
                        SettingsDialog.newInstance().show(activity);
                        break;
                    case WEP_UNSUPPORTED:
                        MessageDialog.newInstance(R.string.wifi_network_suggestion_unsupported_auth_type).show(activity);
                        break;
                    case ERROR_UNKNOWN:
                        MessageDialog.newInstance(R.string.wifi_network_suggestion_unknown_failure).show(activity);
                        break;
                }
            }

            @Override
            protected void onPostExecute(ConnectResult result) {
                // Runs on the main thread after doInBackground, which makes it the place where the
                // UI is touched.
                showResult(result);
            }
        }.execute();
    }

    @Override
    public String getName() {
        return "Connect WiFi";
    }

    @Override
    public int getIconResId() {
        return R.drawable.baseline_wifi_24;
    }

    @Override
    public CharSequence getLabel(Context context) {
        return context.getString(R.string.connect_wifi_action);
    }
}
