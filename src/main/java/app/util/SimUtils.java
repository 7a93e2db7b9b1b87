/*
 * Returns the SIM's ISO country code in upper case, or "" when the telephony service is
 * unavailable.
 */
package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public abstract class SimUtils {
    public static String getSimCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        // Locale.US keeps the upper-casing independent of the device language.
        return tm.getSimCountryIso().toUpperCase(Locale.US);
    }
}
