/*
 * Carries a decoded code's format, text, raw bytes, metadata and relative bounds (0 to 1). The
 * text is passed through TextSanitizer when the result is built. Bounds can be compared for
 * closeness to the image centre, and they are adjusted in place for camera orientation and
 * mirroring.
 */
package decode;

import android.content.Context;
import android.graphics.RectF;

import app.parsing.BarcodeFormat;

public class ScanResult {
    private final BarcodeFormat format;
    private final String text;
    private final byte[] rawBytes;
    private final String metadata;
    private final String contentType;
    private final RectF bounds;

    public ScanResult(Context context, BarcodeFormat format, String text, byte[] rawBytes, RectF bounds, String contentType, String metadata) {
        this.format = format;
        this.text = TextSanitizer.sanitize(context, text);
        this.rawBytes = rawBytes;
        this.bounds = bounds;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    /**
     * Sums each edge's distance from 0.5; for example (0.4, 0.4, 0.6, 0.6) gives 0.4, and (0, 0,
     * 0.2, 0.2) gives 1.6.
     */
    private static float offsetFromCenter(RectF bounds) {
        return Math.abs(bounds.left - 0.5f) + Math.abs(bounds.top - 0.5f) + Math.abs(bounds.right - 0.5f) + Math.abs(bounds.bottom - 0.5f);
    }

    public RectF getBounds() {
        return bounds;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public String getMetadata() {
        return metadata;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getText() {
        return text;
    }

    public boolean isBetterThan(ScanResult otherResult) {
        // A lower offset means more centred, and any result beats null.
        return otherResult == null || offsetFromCenter(this.bounds) < offsetFromCenter(otherResult.bounds);
    }

    public void transformBounds(int orientation, boolean mirrored) {
        // The copy keeps the old edges readable while this.bounds is overwritten, because right is
        // computed from the old left.
        final RectF bounds = new RectF(this.bounds);
        // Mirroring flips horizontally for 90, 180 and any unlisted angle, and vertically for 0
        // and 270; for example left 0.1 and right 0.3 become 0.7 and 0.9.
        if (mirrored) {
            switch (orientation) {
                case 270: {
                    this.bounds.top = 1-bounds.bottom;
                    this.bounds.bottom = 1-bounds.top;
                    break;
                }
                case 180:
                default: {
                    this.bounds.left = 1-bounds.right;
                    this.bounds.right = 1-bounds.left;
                    break;
                }
                case 90: {
                    this.bounds.left = 1-bounds.right;
                    this.bounds.right = 1-bounds.left;
                    break;
                }
                case 0: {
                    this.bounds.top = 1-bounds.bottom;
                    this.bounds.bottom = 1-bounds.top;
                    break;
                }
            }
        } else {
            // Without mirroring, 180 and 270 flip both axes, while 0, 90 and other angles leave
            // the bounds unchanged.
            switch (orientation) {
                case 270: {
                    this.bounds.left = 1-bounds.right;
                    this.bounds.top = 1-bounds.bottom;
                    this.bounds.right = 1-bounds.left;
                    this.bounds.bottom = 1-bounds.top;
                    break;
                }
                case 180: {
                    this.bounds.left = 1-bounds.right;
                    this.bounds.top = 1-bounds.bottom;
                    this.bounds.right = 1-bounds.left;
                    this.bounds.bottom = 1-bounds.top;
                    break;
                }
                case 90: {
                    break;
                }
                case 0:
                default: {
                    break;
                }
            }
        }
    }
}
