package camera2;

public class AutoFocusController implements PipelineStage {
    private CameraPreview2 preview;
    private Boolean autoFocusEnabled;

    /**
     * A state is accepted when nothing has been captured yet, or when its value equals the
     * captured one.
     */
    private boolean isAutoFocusAllowed(Boolean pendingValue) {
        return this.autoFocusEnabled == null
                || this.autoFocusEnabled.equals(pendingValue);
    }

    @Override
    public void compute() {
        // A null captured value counts as false.
        boolean enable = this.autoFocusEnabled != null && this.autoFocusEnabled;
        this.preview.setTorch(enable);
    }

    @Override
    public void display(PreviewState state) {
    }

    @Override
    public void hide(PreviewState state) {
    }

    @Override
    public void reset(PreviewState state) {
        this.preview = null;
        this.autoFocusEnabled = null;
    }

    @Override
    public void deactivate() {
        this.preview.stopAutoFocus();
    }

    @Override
    public boolean accepts(PreviewState state) {
        return state.getCamera() != null
                && state.getFlashOn() != null
                && this.isAutoFocusAllowed(state.getFlashOn());
    }

    @Override
    public void capture(PreviewState state) {
        this.preview = state.getCamera();
        this.autoFocusEnabled = state.getFlashOn();
    }
}
