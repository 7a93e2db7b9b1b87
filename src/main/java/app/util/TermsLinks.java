/*
 * Returns the terms URL held in the TERMS_URL feature flag.
 */
package app.util;

public abstract class TermsLinks {
    public static String getTermsUrl() {
        return FeatureFlag.TERMS_URL.getValue();
    }
}
