/*
 * Remembers why a preview failed to start and when. report logs the failure only if more than 200
 * milliseconds have passed, and treats shorter gaps as transient.
 */
package camera2;

import net.galtarel.MyApp;

class InactivePreviewReporter {
    private final long startTime;
    private final Exception exception;

    InactivePreviewReporter(Exception cause) {
        this.exception = cause;
        this.startTime = System.currentTimeMillis();
    }

    void report() {
        // check if inactive state is transient
        long delta = System.currentTimeMillis() - this.startTime;
        if (delta > 200) {
            Exception exception = new Exception("Inactive preview for " + delta + "ms", this.exception);
            MyApp.logException(new InactivePreviewException(exception));
        }
    }
}
