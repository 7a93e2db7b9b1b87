/*
 * Holds one source bitmap and builds, on first request, three derived copies for scanning:
 * colour-inverted, rotated a quarter turn counterclockwise, and both. Each copy is built at most
 * once per instance and cached, and the rotated-inverted one is made from the cached inverted
 * copy. recycle frees only the derived copies, never the source.
 */
package decode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A collection of variants of a bitmap scan, which are needed to scan in
 * different orientations.
 */
public class BitmapVariants {
    private Bitmap source;
    private Bitmap inverted;
    private Bitmap rotated;
    private Bitmap rotatedInverted;

    BitmapVariants(Bitmap source) {
        this.source = source;
    }

    private static Bitmap rotateLeft(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        // A -90 degree rotation swaps width and height in the result.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    public Bitmap getSource() {
        return source;
    }

    public Bitmap getInverted() {
        if (inverted == null) {
            // The copy must be mutable ARGB_8888 so that setPixels below can write to it.
            inverted = source.copy(Bitmap.Config.ARGB_8888, true);
            int w = inverted.getWidth();
            int h = inverted.getHeight();
            int[] pixels = new int[w * h];
            inverted.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                // Flipping the low 24 bits inverts RGB and keeps alpha, so 0xFF102030 becomes
                // 0xFFEFDFCF.
                pixels[i] = pixels[i] ^ 0x00ffffff;
            }
            inverted.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return inverted;
    }

    public Bitmap getRotated() {
        if (rotated == null) {
            rotated = rotateLeft(source);
        }
        return rotated;
    }

    public Bitmap getRotatedInverted() {
        if (rotatedInverted == null) {
            rotatedInverted = rotateLeft(getInverted());
        }
        return rotatedInverted;
    }

    void recycle() {
        // Only bitmaps created here are recycled.
        for (Bitmap bmp : new Bitmap[]{inverted, rotated, rotatedInverted}) {
            if (bmp != null) {
                bmp.recycle();
            }
        }
    }
}
