/*
 * Receives notice that the preview stopped or finished configuring.
 */
package camera2;

public interface PreviewListener {
    void onPreviewStopped();

    void onPreviewConfigured(PreviewConfiguration configuration);
}
