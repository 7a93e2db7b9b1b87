package app.actions;

/** How an attempt to join a scanned Wi-Fi network ended. */
enum ConnectResult {
    WIFI_CONNECT_OKAY,
    WIFI_CONNECT_IDENTICAL,
    WIFI_CONNECT_PASSWORD_CHANGED,
    WIFI_NOT_CONNECTED,
    INVALID_PASSWORD,
    ERROR_ADDING_DUPLICATE,
    ERROR_APP_DISALLOWED,
    WEP_UNSUPPORTED,
    ERROR_UNKNOWN
}
