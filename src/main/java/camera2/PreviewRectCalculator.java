/*
 * Converts a normalized rect, with fractions 0..1, into a pixel Rect inside the camera preview. It
 * swaps and flips axes according to screen orientation and front-camera mirroring. Each mirrored
 * case equals the unmirrored case for the same orientation with x flipped, so left becomes
 * previewWidth minus the unmirrored right.
 */
package camera2;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class PreviewRectCalculator {
    // Maps a normalized rect to preview pixel coordinates for the given orientation and mirroring.
    public static Rect computeRect(int previewWidth, int previewHeight, boolean mirrored, RectF normalizedRect, int screenOrientation) {
        int left;
        int top;
        int right;
        int bottom;
        // Mirrored results are the unmirrored ones reflected horizontally: for orientation 180
        // this branch gives left = previewWidth*top, while the unmirrored branch gives
        // previewWidth*(1-bottom).
        if (mirrored) {
            switch (screenOrientation) {
                case 180:
                    left = Math.round(previewWidth * normalizedRect.top);
                    top = Math.round(previewHeight * normalizedRect.left);
                    right = Math.round(previewWidth * normalizedRect.bottom);
                    bottom = Math.round(previewHeight * normalizedRect.right);
                    break;
                case 270:
                    left = Math.round(previewWidth * normalizedRect.left);
                    top = Math.round(previewHeight * (1.0f - normalizedRect.bottom));
                    right = Math.round(previewWidth * normalizedRect.right);
                    bottom = Math.round(previewHeight * (1.0f - normalizedRect.top));
                    break;
                case 0:
                    left = Math.round(previewWidth * (1.0f - normalizedRect.bottom));
                    top = Math.round(previewHeight * (1.0f - normalizedRect.right));
                    right = Math.round(previewWidth * (1.0f - normalizedRect.top));
                    bottom = Math.round(previewHeight * (1.0f - normalizedRect.left));
                    break;
                default:
                    left = Math.round(previewWidth * (1.0f - normalizedRect.right));
                    top = Math.round(previewHeight * normalizedRect.top);
                    right = Math.round(previewWidth * (1.0f - normalizedRect.left));
                    bottom = Math.round(previewHeight * normalizedRect.bottom);
                    break;
            }
        } else {
            switch (screenOrientation) {
                case 180:
                    left = Math.round(previewWidth * (1.0f - normalizedRect.bottom));
                    top = Math.round(previewHeight * normalizedRect.left);
                    right = Math.round(previewWidth * (1.0f - normalizedRect.top));
                    bottom = Math.round(previewHeight * normalizedRect.right);
                    break;
                case 270:
                    left = Math.round(previewWidth * (1.0f - normalizedRect.right));
                    top = Math.round(previewHeight * (1.0f - normalizedRect.bottom));
                    right = Math.round(previewWidth * (1.0f - normalizedRect.left));
                    bottom = Math.round(previewHeight * (1.0f - normalizedRect.top));
                    break;
                // Example: for a 640x480 preview and a rect with left .25, top .1, right .75 and
                // bottom .5, this gives left 64, top 120, right 320 and bottom 360; the rect's
                // vertical extent becomes the preview's horizontal one.
                case 0:
                    left = Math.round(previewWidth * normalizedRect.top);
                    top = Math.round(previewHeight * (1.0f - normalizedRect.right));
                    right = Math.round(previewWidth * normalizedRect.bottom);
                    bottom = Math.round(previewHeight * (1.0f - normalizedRect.left));
                    break;
                // 90 and any other orientation scale each edge directly, with no swap or flip.
                default:
                    left = Math.round(previewWidth * normalizedRect.left);
                    top = Math.round(previewHeight * normalizedRect.top);
                    right = Math.round(previewWidth * normalizedRect.right);
                    bottom = Math.round(previewHeight * normalizedRect.bottom);
                    break;
            }
        }
        // If the input has left ≤ right and top ≤ bottom, every branch keeps that order in the
        // output.
        return new Rect(left, top, right, bottom);
    }
}
