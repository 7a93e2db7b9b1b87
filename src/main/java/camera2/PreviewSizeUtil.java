/*
 * Computes how many pixels the preview, scaled to cover the screen, overhangs it in width and
 * height; preview axes are swapped for portrait screens.
 */
package camera2;

import camera.AspectOffset;

abstract class PreviewSizeUtil {
    static AspectOffset computeCropOffset(AspectOffset screenAspect, AspectOffset actualPreviewSize) {
        int pw = actualPreviewSize.width;
        int ph = actualPreviewSize.height;
        int sw = screenAspect.width;
        int sh = screenAspect.height;
        int extraHeight;
        int extraWidth;
        if (sw > sh) {
            // Example: a 1920x1080 screen with a 640x480 preview gives width 1440-1920, clamped to
            // 0, and height 1440-1080 = 360.
            extraWidth = Math.max(0, (sh * pw / ph) - sw);
            extraHeight = Math.max(0, (sw * ph / pw) - sh);
        } else {
            extraWidth = Math.max(0, (sh * ph / pw) - sw);
            extraHeight = Math.max(0, (sw * pw / ph) - sh);
        }
        return new AspectOffset(extraWidth, extraHeight);
    }
}
