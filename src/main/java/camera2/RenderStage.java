/*
 * Rendering stage that accepts only when every preview input is present and, once captured,
 * unchanged. capture copies the inputs from PreviewState. compute builds a configuration from them
 * on the executor's worker thread, and display hands that configuration to the renderer. To leave,
 * hide stops the renderer, deactivate stops the camera preview on the worker, and reset clears the
 * captured inputs.
 */
package camera2;

import android.graphics.RectF;

import camera.AspectOffset;

public class RenderStage implements PipelineStage {

    private PreviewListener renderer;
    private PreviewConfiguration configuration;
    private AspectOffset size;
    private CameraPreview2 camera;
    private SurfaceInfo surface;
    private RectF cropRect;
    private Integer orientation;
    private ScanListener scanListener;

    /**
     * Each matches helper treats a null stored value as a match. Before capture or after reset,
     * acceptance therefore rests only on the non-null checks. After capture, any input that is not
     * equal to the stored one makes the stage reject and exit.
     */
    private boolean sizeMatches(AspectOffset newSize) {
        return size == null || size.equals(newSize);
    }

    private boolean rendererMatches(PreviewListener newRenderer) {
        return renderer == null || renderer.equals(newRenderer);
    }

    private boolean cropMatches(RectF newCropRect) {
        return cropRect == null || cropRect.equals(newCropRect);
    }

    private boolean orientationMatches(Integer value) {
        return orientation == null || orientation.equals(value);
    }

    private boolean surfaceMatches(SurfaceInfo newSurface) {
        return surface == null || surface.equals(newSurface);
    }

    @Override
    public void compute() {
        // Reads only fields set by capture, which StageExecutor.enter calls on the calling thread
        // before posting this to the worker.
        configuration = camera.configure(scanListener, surface, size, cropRect, orientation);
    }

    @Override
    public void display(PreviewState state) {
        renderer.onPreviewConfigured(configuration);
    }

    @Override
    public void hide(PreviewState state) {
        renderer.onPreviewStopped();
    }

    /**
     * Clears the captured inputs but not configuration. The next display uses whatever the next
     * compute builds.
     */
    @Override
    public void reset(PreviewState state) {
        scanListener = null;
        renderer = null;
        size = null;
        surface = null;
        camera = null;
        cropRect = null;
        orientation = null;
    }

    @Override
    public void deactivate() {
        camera.stopPreview();
    }

    @Override
    public boolean accepts(PreviewState state) {
        // A nonzero crop offset leaves getFrame null in PreviewState.refresh, so this check fails
        // in that case too.
        return state.getStageListener() != null &&
        state.getCamera() != null &&
        state.getSurface() != null &&
        state.getRenderer() != null &&
        state.getFrame() != null &&
        state.getCropRect() != null &&
        state.getOrientation() != null &&
        rendererMatches(state.getRenderer()) &&
        sizeMatches(state.getFrame()) &&
        surfaceMatches(state.getSurface()) &&
        cropMatches(state.getCropRect()) &&
        orientationMatches(state.getOrientation());
    }

    @Override
    public void capture(PreviewState state) {
        scanListener = state.getStageListener();
        renderer = state.getRenderer();
        size = state.getFrame();
        surface = state.getSurface();
        camera = state.getCamera();
        cropRect = state.getCropRect();
        orientation = state.getOrientation();
    }
}
