/*
 * One pipeline step, entered through capture, compute and display, and left through hide,
 * deactivate and reset.
 */
package camera2;

public interface PipelineStage {
    void compute();
    void display(PreviewState state);
    void hide(PreviewState state);
    void reset(PreviewState state);
    void deactivate();
    boolean accepts(PreviewState state);
    void capture(PreviewState state);
}
