/*
 * Copies content that an Intent references into a private app file. URIs are taken from the
 * intent's data and then from its clip data, without duplicates, and tried in that order. The
 * first URI that copies without error wins and its destination name is returned; if none do, the
 * result is null.
 */
package app.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class UriFileUtils {
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        final byte[] buf = new byte[1024];
        int len;
        // The loop stops when read returns 0 or -1, and each write covers only the bytes just read
        // into the 1 KB buffer.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
    }

    public static String copyIntentUriToFile(Context context, Intent intent, String destFileName) {
        for (Uri uri : getIntentUris(intent)) {
            String copiedFileName = copyUriToFile(context, uri, destFileName);
            // Every URI writes to the same destination name, and MODE_PRIVATE replaces the file,
            // so a later attempt overwrites an earlier partial copy.
            if (copiedFileName != null) return copiedFileName;
        }
        return null;
    }

    private static String copyUriToFile(Context context, Uri uri, String destFileName) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            try {
                in = context.getContentResolver().openInputStream(uri);
                // A null stream is turned into an exception so that it reaches the catch below and
                // yields null.
                if (in == null) throw new IllegalArgumentException("in stream null");
                out = context.openFileOutput(destFileName, Context.MODE_PRIVATE);
                copyStream(in, out);
                return destFileName;
            } finally {
                // Both streams are closed on success and on failure before the result leaves the
                // method.
                ImportCleanup.closeQuietly(in, out);
            }
        } catch (Exception ignored) {
            // Any failure, such as a missing URI, a denied permission or an I/O error, gives null
            // so the caller moves on to the next URI.
            return null;
        }
    }

    private static List<Uri> getIntentUris(Intent intent) {
        List<Uri> uris = new ArrayList<>();
        if (intent.getData() != null) uris.add(intent.getData());
        if (intent.getClipData() != null) {
            ClipData cdata = intent.getClipData();
            for (int index = 0; index < cdata.getItemCount(); index++) {
                Uri uri = cdata.getItemAt(index).getUri();
                // Null items and URIs already collected, including the data URI, are skipped.
                if (uri != null) if (!uris.contains(uri)) uris.add(uri);
            }
        }
        return uris;
    }
}
