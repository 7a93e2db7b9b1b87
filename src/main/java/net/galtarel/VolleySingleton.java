/*
 * Keeps one process-wide Volley ImageLoader that runs on the queue from VolleyQueues and caches
 * decoded bitmaps in memory by URL. The first call to getInstance builds it, and every later call
 * returns the same object.
 */
package net.galtarel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import app.attr.VolleyQueues;

/**
 * The image loader on the app's one Volley queue, with a small in-memory bitmap cache.
 */
public class VolleySingleton {
    /**
     * LruCache here does not override sizeOf, so each entry counts as 1 and the cache holds at
     * most 20 bitmaps, however large they are.
     */
    private static final int CACHED_IMAGES = 20;
    private static VolleySingleton instance;
    private final ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        final LruCache<String, Bitmap> cache = new LruCache<>(CACHED_IMAGES);
        imageLoader = new ImageLoader(VolleyQueues.get(context), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances. Only the
     * first call's context is used; the contexts passed later are ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
