package net.galtarel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowChoreographer;

/** Waits for work on other threads, running what it posts to the main looper. */
public final class Idle {
    private Idle() {
    }

    /**
     * Idles the main looper every 10 ms until the condition holds, for 5 s at the most, and says
     * whether it held. With the Choreographer paused, each turn also moves the clock a frame on.
     */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowChoreographer.isPaused() ? 20 : 0));
        }
        return condition.getAsBoolean();
    }
}
