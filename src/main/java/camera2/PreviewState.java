/*
 * Mutable holder of everything the preview pipeline reads: session, camera, surface, renderer,
 * crop, orientation, flash and listeners. Every setter except setCallback ends by calling the
 * callback's onDone, so the runner checks its stages again after each change. The camera, surface
 * and stage listener setters first go through refresh, which derives frame from the camera and
 * surface. focusAt and setZoom only forward to the camera and send no notification.
 */
package camera2;

import android.graphics.RectF;

import camera.AspectOffset;

public class PreviewState {
    private PreviewSession session;
    private Integer cameraId;
    private PreviewListener renderer;
    private CameraPreview2 camera;
    private AspectOffset frame;
    private RectF cropRect;
    private Integer orientation;
    private Boolean flashOn;
    private SurfaceInfo surface;
    private DoneListener callback;
    private ScanListener stageListener;

    private void notifyChanged() {
        if (callback != null) callback.onDone();
    }

    /**
     * frame is derived only when camera, surface and stage listener are all set. chooseSize picks
     * a full frame for the surface size, and computeCropOffset compares the two. A null frame
     * makes RenderStage.accepts return false, so a nonzero offset or a missing input stops
     * rendering until the state changes.
     */
    private void refresh() {
        if (camera != null && surface != null && stageListener != null) {
            AspectOffset fullFrame = camera.chooseSize(surface.getSize());
            AspectOffset offset = PreviewSizeUtil.computeCropOffset(surface.getSize(), fullFrame);
            // A zero crop offset keeps the full frame. Otherwise frame stays null and the listener
            // gets the offset.
            if (offset.isZero()) {
                frame = fullFrame;
            } else {
                frame = null;
                stageListener.onPreviewSize(offset);
            }
        } else {
            frame = null;
        }
        notifyChanged();
    }

    public void focusAt(float x, float y) {
        if (camera != null) camera.focusAt(x, y);
    }

    public PreviewSession getSession() {
        return session;
    }

    public Integer getCameraId() {
        return cameraId;
    }

    public ScanListener getStageListener() {
        return stageListener;
    }

    public CameraPreview2 getCamera() {
        return camera;
    }

    public AspectOffset getFrame() {
        return frame;
    }

    public PreviewListener getRenderer() {
        return renderer;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public Boolean getFlashOn() {
        return flashOn;
    }

    public SurfaceInfo getSurface() {
        return surface;
    }

    public void setSession(PreviewSession value) {
        this.session = value;
        notifyChanged();
    }

    public void setCameraId(Integer value) {
        this.cameraId = value;
        notifyChanged();
    }

    public void setStageListener(ScanListener value) {
        this.stageListener = value;
        // A new listener learns the torch state at once if a camera already exists. When the
        // listener is set first, setCamera does not report the torch state.
        if (value != null && camera != null) stageListener.onTorchState(camera.isTorchOn());
        refresh();
    }

    public void setFlashOn(Boolean flashOn) {
        this.flashOn = flashOn;
        notifyChanged();
    }

    public void setCamera(CameraPreview2 value) {
        this.camera = value;
        refresh();
    }

    public void setRenderer(PreviewListener value) {
        this.renderer = value;
        notifyChanged();
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
        notifyChanged();
    }

    public void setOrientation(Integer orientation) {
        this.orientation = orientation;
        notifyChanged();
    }

    /**
     * Sends no notification, so setting the callback starts no step. PipelineRunner sets it in its
     * constructor.
     */
    public void setCallback(DoneListener value) {
        this.callback = value;
    }

    public void setSurface(SurfaceInfo value) {
        this.surface = value;
        refresh();
    }

    /**
     * Forwards only when a camera is set. Otherwise the zoom is dropped, not stored.
     */
    public void setZoom(int zoom) {
        if (camera != null) camera.setZoom(zoom);
    }
}
