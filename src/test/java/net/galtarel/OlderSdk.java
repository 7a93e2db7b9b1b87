package net.galtarel;

import android.os.Build;

import org.robolectric.util.ReflectionHelpers;

/** Runs a job as on an older Android: only SDK 35's runtime runs on every machine here. */
public final class OlderSdk {
    public interface Job {
        void run() throws Exception;
    }

    private OlderSdk() {
    }

    public static void run(int sdk, Job job) throws Exception {
        int sdkInt = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            job.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
        }
    }
}
