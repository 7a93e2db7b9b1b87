/*
 * Overwrites the remote configuration's file in the app's files directory with the given text,
 * then reloads RemoteConfig so the values apply to code that reads them afterwards.
 */
package net.galtarel;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

import remoteconfig.RemoteConfig;

/** Sets flag values as the remote configuration gives them ("NAME=value" lines). */
public final class RemoteFlags {
    private RemoteFlags() {
    }

    public static void set(String flags) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Files.write(new File(context.getFilesDir(), RemoteConfig.FILE_NAME).toPath(), flags.getBytes(StandardCharsets.UTF_8));
        RemoteConfig.load(context);
    }
}
