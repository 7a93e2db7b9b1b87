/*
 * Decodes a sub-rectangle of an image stored in the app's private files, scaled down toward a
 * requested maximum size. loadRegionBitmap opens the file and hands the stream to decodeRegion.
 * decodeRegion maps the fractional area onto pixel bounds, picks a sample size and flattens any
 * transparency onto white. Every failure path returns null, and the stream is closed in the
 * finally block whether decoding succeeds or not.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.galtarel.MyApp;

public abstract class BitmapUtils {
    /**
     * area is read as fractions of the image size, so 0.25 to 0.75 horizontally selects the middle
     * half.
     */
    public static Bitmap loadRegionBitmap(Context context, String fileName, int maxWidth, int maxHeight, RectF area) {
        if (fileName == null) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            return decodeRegion(in, maxWidth, maxHeight, area);
        } catch (FileNotFoundException e) {
            MyApp.logException(e);
            return null;
        } finally {
            ImportCleanup.closeQuietly(in);
        }
    }

    private static Bitmap decodeRegion(InputStream in, int destinationW, int destinationH, RectF area) {
        Bitmap bitmap;
        BitmapRegionDecoder decoder = null;
        // Checked before decoding so the sample-size division below can never divide by zero.
        if (destinationW <= 0 || destinationH <= 0) {
            return null;
        }
        try {
            decoder = BitmapRegionDecoder.newInstance(in, true);
            int imageWidth = decoder.getWidth();
            int imgHeight = decoder.getHeight();
            // Fractions are scaled and clamped to the image: a 2000x1000 image with area (0.25, 0,
            // 0.75, 1) gives the rect (500, 0, 1000, 1000).
            int x0 = Math.max(0, Math.round(area.left * ((float) imageWidth)));
            int y0 = Math.max(0, Math.round(area.top * ((float) imgHeight)));
            int x1 = Math.min(imageWidth, Math.round(area.right * ((float) imageWidth)));
            int y1 = Math.min(imgHeight, Math.round(area.bottom * ((float) imgHeight)));
            Rect rect = new Rect(x0, y0, x1, y1);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // (n - 1) / d + 1 is the ceiling of n / d, and the larger axis ratio wins. For the
            // 500x1000 region above and a 200x200 target, 499 / 200 = 2 and 999 / 200 = 4, giving
            // 5. The outer max keeps it at least 1 when the region is empty.
            options.inSampleSize = Math.max(1, Math.max((x1 - x0 - 1) / destinationW, (y1 - y0 - 1) / destinationH) + 1);
            Bitmap result = decoder.decodeRegion(rect, options);
            // Transparent pixels are composited over white into an RGB_565 bitmap, which has no
            // alpha channel, and the decoded original is recycled.
            if (result.hasAlpha()) {
                Bitmap withoutAlpha = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.RGB_565);
                Canvas c = new Canvas(withoutAlpha);
                c.drawColor(Color.WHITE);
                c.drawBitmap(result, 0.0f, 0.0f, null);
                result.recycle();
                bitmap = withoutAlpha;
            } else {
                bitmap = result;
            }
        } catch (Throwable th) {
            if (decoder != null) {
                decoder.recycle();
            }
            return null;
        }
        decoder.recycle();
        return bitmap;
    }
}
