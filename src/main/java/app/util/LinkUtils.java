/*
 * Returns the privacy policy URL held in the PRIVACY_POLICY_URL feature flag.
 */
package app.util;

public abstract class LinkUtils {
    public static String getPrivacyPolicyUrl() {
        return FeatureFlag.PRIVACY_POLICY_URL.getValue();
    }
}
