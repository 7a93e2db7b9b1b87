/*
 * Shares the generated code as a PNG image. setup points the share intent at a timestamped file in
 * the cache's images folder, exposed through a FileProvider URI, and writes the full-size bitmap
 * to that file when the user picks a share target. Failures to start the chosen app are logged
 * instead of thrown.
 */
package net.galtarel.ui.encode;

import androidx.core.view.MenuItemCompat;

import app.vision.strings.UiStrings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.galtarel.MyApp;
import net.galtarel.R;

public class PngShareActionProvider extends ShareActionProvider {

    public PngShareActionProvider(Context context) {
        // The themed wrapper also catches exceptions from starting the chosen app, such as when no
        // activity can handle the intent.
        super(new ContextThemeWrapper(context, R.style.ShareActivityTheme) {
            @Override
            public void startActivity(Intent intent) {
                try {
                    super.startActivity(intent);
                } catch (Exception e) {
                    MyApp.logException(e);
                }
            }
        });
    }

    static void setup(Context context, MenuItem item, EncodeResult result) {
        // The path is fixed when the menu is built, so the URI in the share intent and the file
        // written later name the same file.
        final File path = getImageFilePath(context);
        // The menu item's action provider must be this class, or the cast throws.
        PngShareActionProvider shareActionProvider = (PngShareActionProvider) MenuItemCompat.getActionProvider(item);
        shareActionProvider.setShareHistoryFileName("share_image_history.xml");
        shareActionProvider.setOnShareTargetSelectedListener((source, intent) -> {
            try {
                writeBitmap(path, result);
            } catch (Exception e) {
                MyApp.logException(new ShareException(e));
            }
            // Returning false lets the provider go on and start the chosen target.
            return false;
        });
        shareActionProvider.setShareIntent(getShareIntent(context, path, result));
    }

    private static File getImageFilePath(Context context) {
        File imageDir = new File(context.getCacheDir(), "images");
        String timestamp = new SimpleDateFormat(UiStrings.datePattern, Locale.US).format(new Date());
        return new File(imageDir, "code_" + timestamp + ".png");
    }

    private static Intent getShareIntent(Context context, File path, EncodeResult result) {
        String subject = result.getSubject();
        String codeContent = result.getContents();

        Intent res = new Intent(Intent.ACTION_SEND);
        res.setType("image/png");
        res.putExtra(Intent.EXTRA_TEXT, codeContent);
        res.putExtra(Intent.EXTRA_SUBJECT, subject);
        res.putExtra(Intent.EXTRA_STREAM, getImageUri(context, path));
        // Grants the receiving app read access to the content URI.
        res.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return res;
    }

    private static Uri getImageUri(Context context, File path) {
        return FileProvider.getUriForFile(context, "com.example.barcodescanner.pro.app.file.provider", path);
    }

    private static void writeBitmap(File file, EncodeResult result) throws IOException {
        Bitmap bitmap = result.renderFullSize();

        //noinspection ResultOfMethodCallIgnored
        file.getParentFile().mkdirs();
        // The parent folder is created first because the images folder may not exist yet; the
        // quality value has no effect on lossless PNG.
        FileOutputStream outputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        outputStream.close();
    }
}
