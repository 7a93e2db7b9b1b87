/*
 * Presents a ZXing URI result, splitting it into web links (an http or https scheme) and other
 * URIs. That split is made once in the constructor and drives the action, icon, title and type
 * name. The short text drops a leading scheme prefix, while the subtitle keeps the full URI.
 */
package app.parsing;

import static app.parsing.ContentFilter.ALL;

import com.google.zxing.client.result.URIParsedResult;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.TTSh.CountryAndUrlStrings;

import app.actions.OpenUrlAction;
import app.model.Action;
import app.web.LinkLauncher;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import net.galtarel.R;

class UriResult extends ResultHandler {

    private static final String[] SCHEME_PREFIXES = {"http://", CountryAndUrlStrings.httpsPrefix};

    private final URIParsedResult uri;
    private final boolean isWeb;

    UriResult(@NonNull URIParsedResult result) {
        String uriString = result.getURI();
        uri = result;
        Uri parsed = Uri.parse(uriString);
        String scheme = parsed.getScheme();
        isWeb = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @NonNull
    @Override
    public Action[] getActions(@NonNull Context context) {
        final String uriString = uri.getURI();
        Action action;
        if (isWeb) {
            // Web links override perform so they open through LinkLauncher. Other URIs keep
            // OpenUrlAction's own handling and use the open label.
            action = new OpenUrlAction(uriString, R.string.action_visit, R.drawable.ic_earth_24dp) {
                @Override
                public void perform(FragmentActivity activity) {
                    LinkLauncher.launch(Uri.parse(uriString), activity);
                }
            };
        } else {
            action = new OpenUrlAction(uriString, R.string.action_open, R.drawable.ic_earth_24dp);
        }
        return new Action[]{action.setPrimary(true)};
    }

    @DrawableRes
    @Override
    public int getIconRes() {
        return isWeb ? R.drawable.ic_web_24dp : R.drawable.ic_link_24dp;
    }

    @StringRes
    @Override
    public int getTitleRes() {
        return isWeb ? R.string.type_website : R.string.type_url;
    }

    @NonNull
    @Override
    protected CharSequence getContentText() {
        return uri.getDisplayResult();
    }

    @NonNull
    @Override
    public Set<ContentFilter> getSupportedModes() {
        return EnumSet.of(ALL);
    }

    @NonNull
    @Override
    protected CharSequence getShortText() {
        String uriString = uri.getURI();
        String lowercase = uriString.toLowerCase(Locale.US);
        for (String prefix : SCHEME_PREFIXES) {
            if (lowercase.startsWith(prefix)) {
                return uriString.substring(prefix.length());
            }
        }
        // A URI that matches neither prefix, such as a mailto link, is returned whole.
        return uriString;

    }

    @NonNull
    @Override
    public String getSubtitle() {
        return uri.getURI();
    }

    @NonNull
    @Override
    public String getTypeName() {
        return isWeb ? "website" : "url";
    }

    @NonNull
    @Override
    public String getTypeLabel() {
        return "URI";
    }
}
