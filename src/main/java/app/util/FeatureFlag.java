package app.util;

import remoteconfig.RemoteConfig;

/**
 * Remotely configured flags. A value set in the remote configuration wins; otherwise the default
 * here holds.
 */
public enum FeatureFlag {
    PRIVACY_POLICY_URL(""),
    TERMS_URL(""),
    HELP_VIDEO_URL("{}"),
    API_DOCUMENTATION_URL(""),
    IN_HOUSE_AD_SCHEDULE(""),
    BANNER_BOTTOM_ENABLED("false"),
    BANNER_BOTTOM_DETAIL_SCREEN_ENABLED("false"),
    BANNER_DETAIL_SCREEN_ENABLED("false"),
    BANNER_CREATE_SCREEN_ENABLED("false"),
    CONTENT_BANNER_AD_PRELOAD("false"),
    PDF_URL_BLOCKED_PACKAGES(""),
    SKIP_CUSTOM_TABS("false"),
    SPECIAL_CODE_DIALOG("{}"),
    PRODUCT_SEARCHES(""),
    SCAN_ENGINES("[]"),
    ENCODING_DETECTOR("{}"),
    MAX_BRIGHTNESS_FOR_FLASHLIGHT("40");

    private final String defaultValue;

    FeatureFlag(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * @return the configured value, or the default; never null.
     */
    public String getValue() {
        String value = RemoteConfig.get(name());
        return value != null ? value : defaultValue;
    }

    public boolean isEnabled() {
        return Boolean.parseBoolean(getValue().trim());
    }

    /**
     * A value that is not a number counts as the default.
     */
    public int intValue() {
        try {
            return Integer.parseInt(getValue().trim());
        } catch (NumberFormatException e) {
            return Integer.parseInt(defaultValue);
        }
    }
}
