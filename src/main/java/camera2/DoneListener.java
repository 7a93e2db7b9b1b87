/*
 * Callback run when preview state changes or when a stage transition finishes.
 */
package camera2;

interface DoneListener {
    void onDone();
}
