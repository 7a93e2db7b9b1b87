package net.galtarel.ui.detail;

/**
 * Wraps an exception thrown while running a detail action so it can be logged as one type.
 */
class ActionFailedException extends Exception {

    ActionFailedException(Exception e) {
        super(e);
    }
}
