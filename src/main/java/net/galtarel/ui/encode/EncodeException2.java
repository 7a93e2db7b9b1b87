/*
 * Checked exception that only carries another exception as its cause.
 */
package net.galtarel.ui.encode;

class EncodeException2 extends Exception {
    EncodeException2(Exception cause) {
        super(cause);
    }
}
