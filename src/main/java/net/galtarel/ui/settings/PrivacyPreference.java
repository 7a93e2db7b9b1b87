package net.galtarel.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.util.LinkUtils;
import app.util.StringUtils;
import app.util.UrlOpener;

/**
 * A settings entry that opens the privacy policy URL from LinkUtils when clicked, wired in both
 * constructors so it works whether created in code or from XML.
 */
public class PrivacyPreference extends Preference {

    public PrivacyPreference(Context context) {
        super(context);
        bindClick(context);
    }

    public PrivacyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick(context);
    }

    private void bindClick(final Context context) {
        setOnPreferenceClickListener(preference -> {
            String url = LinkUtils.getPrivacyPolicyUrl();
            boolean ok = StringUtils.isNotEmpty(url);
            // Nothing opens when the URL is empty or the context is not a FragmentActivity, yet
            // the click is still reported as handled.
            if (ok && context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                UrlOpener.openUrl(activity, url);
            }
            return true;
        });

    }
}
