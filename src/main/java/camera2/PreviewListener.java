package camera2;

/**
 * onPreviewConfigured receives the zoom, the sizes and the focus modes as a PreviewConfiguration.
 */
public interface PreviewListener {
    void onPreviewStarted();

    void onPreviewConfigured(PreviewConfiguration configuration);
}
