package app.vision;

public abstract class SyncLock {
    private final Object lock = new Object();

    /**
     * Blocks until any thread inside a block on this lock leaves it, and makes that thread's
     * writes visible here.
     */
    public void syncBarrier() {
        synchronized (lock) {
           // only acquires and releases the lock
        }
    }
}
