/*
 * Routes Kotlin's suppressed-exception hook to Throwable.addSuppressed when the Android SDK level
 * is KitKat or later, or when no level can be read, and otherwise falls back to the inherited
 * implementation. The SDK level is read once, by reflection, in the static initializer of a nested
 * holder class, and all instances share it.
 */
package app.compat.suppress;

import android.os.Build.VERSION_CODES;

import androidx.annotation.NonNull;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public abstract class SafeSuppressionStrategy extends PlatformImplementations {

    @Override
    public void addSuppressed(@NonNull Throwable cause, @NonNull Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (isSdkAtLeast(VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    // An unknown SDK version (not running on Android) counts as supported
    private boolean isSdkAtLeast(int version) {
        Integer sdkInt = AndroidSdkVersion.sdkInt;
        return sdkInt == null || sdkInt >= version;
    }

    private static final class AndroidSdkVersion {
        public static final AndroidSdkVersion INSTANCE = new AndroidSdkVersion();
        public static final Integer sdkInt;

        private AndroidSdkVersion() {
        }

        static {
            Integer result = null;
            try {
                Object o = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (o instanceof Integer) {
                    result = (Integer) o;
                }
            } catch (Throwable ignored) {
            }
            // A missing, non-Integer or non-positive value is stored as null, which isSdkAtLeast
            // treats as supported.
            sdkInt = result != null && result > 0 ? result : null;
        }
    }
}
