/*
 * Wraps a failure thrown while performing a detail-screen action, for logging.
 */
package net.galtarel.ui.detail;

class ScanLoadException extends Exception {

    ScanLoadException(Exception e) {
        super(e);
    }
}
