package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class PlayStoreLinks {
    public static String playStoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void openBarcodeScannerPro(Context context) {
        openPlayStore(context, "com.teacapps.barcodescanner.pro");
    }

    public static void openPlayStore(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent playIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store as a separate document task and keeps it out of the back-stack history.
        playIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(playIntent);
        } catch (ActivityNotFoundException e) {
            // no store app available, fall back to the browser
            Uri browserUri = Uri.parse(playStoreUrl(packageName));
            // The fallback plain ACTION_VIEW intent on the https URL lets a browser handle it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, browserUri));
        }
    }
}
