/*
 * Abstract pending result; a callback attached to it receives a Status.
 */
package result;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult {
    public abstract void setResultCallback(ResultCallback resultCallback);

    public interface ResultCallback {
        void onResult(Status status);
    }
}
