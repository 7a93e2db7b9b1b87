/*
 * closeQuietly goes through its arguments in order, so a close that throws still lets later ones
 * close. closeAll passes each element of an Iterable to it, one at a time.
 */
package app.util;

import java.io.Closeable;

/**
 * Closes streams, cursors and readers, ignoring nulls and failures on close.
 */
public abstract class ImportCleanup {

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeAll(Iterable<? extends Closeable> closeables) {
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }
}
