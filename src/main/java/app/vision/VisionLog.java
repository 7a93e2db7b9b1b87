/*
 * Wraps android.util.Log and checks isLoggable before String.format runs, so a disabled level
 * never builds its message. Each method returns Log's result, or 0 when the message is dropped.
 * Most methods log under the "Vision" tag, but error and info check and write under tags taken
 * from shared string classes.
 */
package app.vision;

import app.actions.common.CommonStrings;

import android.util.Log;

import app.text.shared.SharedStrings;

public abstract class VisionLog {

    public static int debug(String format, Object... args) {
        return Log.isLoggable("Vision", Log.DEBUG)
                ? Log.d("Vision", String.format(format, args))
                : 0;
    }

    public static int error(String format, Object... args) {
        return Log.isLoggable(SharedStrings.ERROR_TAG, Log.ERROR)
                ? Log.e(SharedStrings.ERROR_TAG, String.format(format, args))
                : 0;
    }

    /**
     * A full stack trace needs both ERROR and DEBUG enabled. With only ERROR enabled, the cause
     * shrinks to its toString after ": ".
     */
    public static int errorWithCause(Throwable e, String format, Object... args) {
        if (Log.isLoggable("Vision", Log.ERROR)) {
            if (Log.isLoggable("Vision", Log.DEBUG)) {
                return Log.e("Vision", String.format(format, args), e);
            } else {
                String message = String.format(format, args);
                String errorString = String.valueOf(e);
                // The capacity is exact: 2 for the separator plus both parts. For example, an
                // 11-char message and a 20-char cause give 33.
                StringBuilder builder =
                        new StringBuilder(2 + message.length() + errorString.length())
                                .append(message)
                                .append(": ")
                                .append(errorString);
                return Log.e("Vision", builder.toString());
            }
        }
        return 0;
    }

    public static int info(String format, Object... args) {
        return Log.isLoggable(CommonStrings.INFO_TAG, Log.INFO)
                ? Log.i(CommonStrings.INFO_TAG, String.format(format, args))
                : 0;
    }

    public static int verbose(String format, Object... args) {
        return Log.isLoggable("Vision", Log.VERBOSE) ? Log.v("Vision", String.format(format, args)) : 0;
    }
}
