package camera2;

import camera.AspectOffset;

abstract class PreviewSizeUtil {
    /**
     * Integer division truncates and negative results clamp to 0. For a 1920x1080 screen and a
     * 640x480 preview, the result is (0, 360).
     */
    static AspectOffset computeCropOffset(AspectOffset screenAspect, AspectOffset actualPreviewSize) {
        int pw = actualPreviewSize.width;
        int ph = actualPreviewSize.height;
        int sw = screenAspect.width;
        int sh = screenAspect.height;
        int max;
        int vertical;
        if (sw > sh) {
            vertical = Math.max(0, (sh * pw / ph) - sw);
            max = Math.max(0, (sw * ph / pw) - sh);
        } else {
            vertical = Math.max(0, (sh * ph / pw) - sw);
            max = Math.max(0, (sw * pw / ph) - sh);
        }
        return new AspectOffset(vertical, max);
    }
}
