/*
 * Pipeline stage that owns the CameraPreview2 for one session and camera id. capture records both
 * values, and compute opens the camera once. display publishes the camera into the state and tells
 * the stage listener either the torch state or that no camera is available. hide withdraws it and
 * deactivate releases it. compute needs capture to have run, since it reads the session's context
 * and unboxes the id.
 */
package camera2;

public class CameraPreviewController implements PipelineStage {
    private PreviewSession session;
    private CameraPreview2 cameraPreview;
    private Integer cameraId;

    private boolean sameSession(PreviewSession candidate) {
        return this.session == null || this.session.equals(candidate);
    }

    private boolean sameCameraId(Integer candidate) {
        return this.cameraId == null || this.cameraId.equals(candidate);
    }

    @Override
    public void compute() {
        if (this.cameraPreview == null) {
            // A failed open leaves cameraPreview null, so the next compute tries again and display
            // reports onNoResult.
            this.cameraPreview = CameraPreview2.open(session.getContext(), this.cameraId);
        }
    }

    @Override
    public void display(PreviewState state) {
        state.setCamera(this.cameraPreview);
        ScanListener listener = state.getStageListener();
        if (listener != null) {
            if (this.cameraPreview != null) {
                listener.onTorchState(this.cameraPreview.isTorchOn());
            } else {
                listener.onNoResult();
            }
        }
    }

    @Override
    public void hide(PreviewState state) {
        state.setCamera(null);
    }

    @Override
    public void reset(PreviewState state) {
        // The open preview is kept; only deactivate releases it.
        this.session = null;
        this.cameraId = null;
    }

    @Override
    public void deactivate() {
        if (this.cameraPreview != null) {
            this.cameraPreview.release();
            this.cameraPreview = null;
        }
    }

    @Override
    public boolean accepts(PreviewState state) {
        // The session comes from getSession and the camera id from getCameraId. Both must match the
        // captured values unless none have been captured yet.
        return state.getSession() != null
                && state.getStageListener() != null
                && state.getCameraId() != null
                && this.sameSession(state.getSession())
                && this.sameCameraId(state.getCameraId());
    }

    @Override
    public void capture(PreviewState state) {
        this.session = state.getSession();
        this.cameraId = state.getCameraId();
    }
}
