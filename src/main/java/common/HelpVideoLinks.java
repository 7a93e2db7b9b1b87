package common;

import android.content.Context;

import org.json.JSONException;

import net.galtarel.MyApp;
import net.galtarel.ui.help.HelpVideoUrlParseException;

import app.util.FeatureFlag;
import app.util.LocalizedStrings;

/**
 * The help video link for the user's language, from the localized texts of the help video flag.
 */
public abstract class HelpVideoLinks {
    /**
     * @return the link, or "" when none is set or the flag is no JSON object (that is logged).
     */
    public static String getUrl(Context context) {
        try {
            String url = LocalizedStrings.getLocalizedTextFrom(context, FeatureFlag.HELP_VIDEO_URL);
            return url != null ? url : "";
        } catch (JSONException e) {
            MyApp.logException(new HelpVideoUrlParseException(e));
            return "";
        }
    }
}
