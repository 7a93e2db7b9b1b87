/*
 * Marks one preview session with its context. Sessions compare equal only by creation time in
 * milliseconds, so the context is ignored and two sessions made in the same millisecond are equal.
 */
package camera2;

import android.content.Context;

public class PreviewSession {
    private final Context context;
    private final long createdAt;

    public PreviewSession(Context context) {
        this.context = context;
        this.createdAt = System.currentTimeMillis();
    }

    public Context getContext() {
        return this.context;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PreviewSession e = (PreviewSession) o;
        return this.createdAt == e.createdAt;
    }

    public int hashCode() {
        return (int) (this.createdAt ^ this.createdAt >>> 32);
    }
}
