/*
 * Wraps a SurfaceHolder with its size read once at construction. Equality rests on the creation
 * time in milliseconds, not on the holder. A SurfaceInfo made later for the same holder is
 * therefore unequal, and RenderStage sees a new surface.
 */
package camera2;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import camera.AspectOffset;

public class SurfaceInfo {
    private final SurfaceHolder surfaceHolder;
    private final long createdAt = System.currentTimeMillis();
    private final AspectOffset size;

    public SurfaceInfo(SurfaceHolder surfaceHolder) {
        Rect rect = surfaceHolder.getSurfaceFrame();
        this.surfaceHolder = surfaceHolder;
        this.size = new AspectOffset(rect.width(), rect.height());
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public AspectOffset getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SurfaceInfo that = (SurfaceInfo) o;

        // Two instances created in the same millisecond compare equal.
        return createdAt == that.createdAt;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into an int in the same way as Long.hashCode, so it stays
        // consistent with equals.
        return (int) (createdAt ^ (createdAt >>> 32));
    }
}
