/*
 * Runs stage transitions in three hops: capture or hide on the calling thread, then compute or
 * deactivate on a background HandlerThread, then display or reset and onDone on the main handler.
 * busy is true from the start of enter or exit until the main-thread hop, and PipelineRunner
 * ignores onDone while it is set.
 */
package camera2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.google.android.material.drawable.FtS.TagAndMessageStrings;

class StageExecutor {
    private final Handler worker;
    private final Handler mainHandler;
    private boolean busy;

    StageExecutor() {
        // The worker thread runs at background priority so compute and deactivate stay off the UI
        // thread.
        HandlerThread thread = new HandlerThread(TagAndMessageStrings.stateSwitcherThreadName, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.worker = new Handler(thread.getLooper());
        // A Handler made without a looper binds to the constructing thread's looper, so this
        // object must be built on a looper thread.
        this.mainHandler = new Handler();
    }

    public void enter(PipelineStage stage, PreviewState state, DoneListener doneListener) {
        this.busy = true;
        stage.capture(state);
        this.worker.post(() -> {
            stage.compute();
            this.mainHandler.post(() -> {
                // busy is cleared before onDone so that the runner's next check can start another
                // step.
                this.busy = false;
                stage.display(state);
                doneListener.onDone();
            });
        });
    }

    public void exit(PipelineStage stage, PreviewState state, DoneListener doneListener) {
        this.busy = true;
        stage.hide(state);
        this.worker.post(() -> {
            stage.deactivate();
            this.mainHandler.post(() -> {
                this.busy = false;
                stage.reset(state);
                doneListener.onDone();
            });
        });
    }

    public boolean isBusy() {
        return busy;
    }
}
