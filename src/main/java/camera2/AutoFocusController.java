/*
 * Pipeline stage that applies the captured flash flag to the captured camera preview. capture
 * stores both values from the state, and compute turns the torch on only when the flag is true; in
 * auto or macro focus mode that call also starts the autofocus cycle, which deactivate stops.
 * compute needs capture to have run first. accepts rejects a state whose flag differs from one
 * already captured.
 */
package camera2;

public class AutoFocusController implements PipelineStage {
    private CameraPreview2 preview;
    private Boolean torchOn;

    private boolean torchMatches(Boolean pendingValue) {
        return this.torchOn == null
                || this.torchOn.equals(pendingValue);
    }

    @Override
    public void compute() {
        boolean enable = this.torchOn != null && this.torchOn;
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
        this.torchOn = null;
    }

    @Override
    public void deactivate() {
        this.preview.stopAutoFocus();
    }

    @Override
    public boolean accepts(PreviewState state) {
        return state.getCamera() != null
                && state.getFlashOn() != null
                && this.torchMatches(state.getFlashOn());
    }

    @Override
    public void capture(PreviewState state) {
        this.preview = state.getCamera();
        this.torchOn = state.getFlashOn();
    }
}
