/*
 * Immutable record of what configure chose. logConfiguration sends three kinds of event: a
 * preview_configuration event with device info, preview size and focus mode; a focus_yes or
 * focus_no event; and a suspicious_preview_size event when the preview is small but the surface is
 * large. The size helpers turn sizes into text joined by a separator constant.
 */
package camera2;

import P.PRcO.SizeAndPlaceholderStrings;

import android.content.Context;
import android.hardware.Camera;

import com.opencsv.exceptions.JwC.ClauseAndKeyStrings;

import app.resources.FocusModes;

import app.util.DeviceInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import camera.AspectOffset;

import net.galtarel.MyApp;
import net.galtarel.view.constants.DateAndFocusStrings;

public class PreviewConfiguration {
    /**
     * -1 when the camera does not support zoom.
     */
    private final int maxZoom;
    private final AspectOffset previewSize;
    private final AspectOffset surfaceSize;
    private final String focusMode;
    private final List supportedPreviewSizes;
    private final List focusModes;

    PreviewConfiguration(int maxZoom, AspectOffset previewSize, AspectOffset surfaceSize, String focusMode, List supportedPreviewSizes, List focusModes) {
        this.maxZoom = maxZoom;
        this.previewSize = previewSize;
        this.surfaceSize = surfaceSize;
        this.focusMode = focusMode;
        this.supportedPreviewSizes = supportedPreviewSizes;
        this.focusModes = focusModes;
    }

    private static String formatSize(int width, int height) {
        return width + SizeAndPlaceholderStrings.sizeSeparator + height;
    }

    private static String formatCameraSize(Camera.Size size) {
        return formatSize(size.width, size.height);
    }

    private static String formatPreviewSize(AspectOffset size) {
        return formatSize(size.width, size.height);
    }

    /**
     * null stays null and an empty list prints as its toString; otherwise only the smallest and
     * largest sizes by pixel count are shown, closed with ']'.
     */
    private static String formatSizeRange(List supportedSizes) {
        if (supportedSizes == null) {
            return null;
        } else if (supportedSizes.isEmpty()) {
            return supportedSizes.toString();
        } else {
            Comparator comparator = (Comparator<Camera.Size>) (o1, o2) -> Integer.compare(o1.width * o1.height, o2.width * o2.height);
            String minSize = formatCameraSize((Camera.Size) Collections.min(supportedSizes, comparator));
            String maxSize = formatCameraSize((Camera.Size) Collections.max(supportedSizes, comparator));
            return ClauseAndKeyStrings.openingBracket + minSize + "..." + maxSize + "]";
        }
    }

    public int getMaxZoom() {
        return this.maxZoom;
    }

    public void logConfiguration(Context context) {
        String deviceInfo = DeviceInfo.deviceInfo;
        MyApp.logEvent(context, "preview_configuration", deviceInfo + " " + formatPreviewSize(this.previewSize) + " " + this.focusMode);
        // Counts as autofocus for two named constant modes and for continuous-video; focus_no also
        // carries the list of supported focus modes.
        boolean hasAutoFocus = FocusModes.autoFocusMode.equals(this.focusMode)
                || DateAndFocusStrings.continuousPictureFocusMode.equals(this.focusMode)
                || "continuous-video".equals(this.focusMode);
        MyApp.logEvent(context, hasAutoFocus ? "focus_yes" : "focus_no",
                hasAutoFocus ? deviceInfo : deviceInfo + " " + this.focusModes);
        // Example: a 640x480 preview (307200 pixels) on a 1080x1920 surface (2073600 pixels) is
        // logged; an 800x480 preview (384000 pixels) is not, because the comparison is strict.
        if (this.previewSize.width * this.previewSize.height < 384000 && 384000 < this.surfaceSize.width * this.surfaceSize.height) {
            MyApp.logEvent(context, "suspicious_preview_size", deviceInfo
                    + " " + formatPreviewSize(this.previewSize)
                    + " " + formatPreviewSize(this.surfaceSize)
                    + " " + formatSizeRange(this.supportedPreviewSizes));
        }
    }
}
