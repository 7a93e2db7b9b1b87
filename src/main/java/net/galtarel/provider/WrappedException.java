/*
 * Checked exception holding another exception as its cause.
 */
package net.galtarel.provider;

class WrappedException extends Exception {

    WrappedException(Exception wrapped) {
        super(wrapped);
    }
}
