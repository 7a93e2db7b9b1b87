/*
 * Application class that loads RemoteConfig on creation and exposes static hooks. Three of those
 * hooks, refreshLibrary, initLibrary and stopLibrary, forward to LibraryManager. The logging,
 * tracking, lifecycle and property hooks have empty bodies and do nothing when called.
 */
package net.galtarel;

import android.app.Application;
import android.content.Context;

import library.LibraryManager;
import remoteconfig.RemoteConfig;

public class MyApp extends Application {
    public static void refreshLibrary(Context context) {
        LibraryManager.refresh(context);
    }

    public static void logEvent(Context context, String event, String value) {}

    public static void onAppPaused(Context context) {
    }

    public static void initLibrary(Context context) {
        LibraryManager.init(context);
    }

    public static void onAppStarted(Context context) {
    }

    public static void stopLibrary(Context context) {
        LibraryManager.stop(context);
    }

    public static void logScreen(Context context, String value) {
    }

    public static void logException(Exception e) {
    }

    public static void reportError(Context context, Exception e) {
    }

    public static void trackEvent(String category, String action, String label) {
    }

    public static void trackPurchase(String productId, String title, String currency, double price, String orderId) {
    }

    public static void setProperty(Context context, String name, String value) {
    }

    public static void logTiming(String category, String name, long millis, String label) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, at process start, before any activity or service is created.
        RemoteConfig.load(this);
    }
}
