/*
 * Moves an ordered array of stages toward the longest prefix that accepts the shared PreviewState,
 * with one enter or exit per onDone call. PreviewState calls onDone after its setters, and the
 * executor calls it after each finished step, so steps chain until the stages match the state.
 * Calls that arrive while a step is running are ignored, and the executor's closing onDone checks
 * the state again.
 */
package camera2;

public class PipelineRunner implements DoneListener {
    private final StageExecutor executor = new StageExecutor();
    private final PreviewState state = new PreviewState();
    private final PipelineStage[] stages;
    private int currentIndex = -1;

    public PipelineRunner(PipelineStage[] stages) {
        this.stages = stages;
        state.setCallback(this);
    }

    @Override
    public void onDone() {
        if (executor.isBusy()) return;
        int target = -1;
        // Scans from stage 0 and stops at the first stage that rejects, or once target passes
        // currentIndex. For example, with currentIndex 1 and stages 0 to 2 all accepting, target
        // becomes 2 and stage 2 is entered.
        for (int i1 = target + 1; i1 < stages.length && target <= currentIndex; ++i1) {
            if (stages[i1].accepts(state)) target = i1;
            else break;
        }
        if (target > currentIndex) {
            executor.enter(stages[++currentIndex], state, this);
            return;
        }
        if (target < currentIndex) {
            executor.exit(stages[currentIndex--], state, this);
        }
    }

    public PreviewState getState() {
        return state;
    }
}
