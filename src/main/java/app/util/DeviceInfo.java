/*
 * Joins the build's device, manufacturer and model into one constant string, separated by bullet
 * characters.
 */
package app.util;

import android.os.Build;

public abstract class DeviceInfo {
    public static final String deviceInfo =
            Build.DEVICE + "•" +
                    Build.MANUFACTURER + "•" +
                    Build.MODEL;
}
