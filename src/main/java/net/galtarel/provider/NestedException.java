/*
 * Checked exception that wraps another exception as its cause.
 */
package net.galtarel.provider;

class NestedException extends Exception {

    NestedException(Exception cause) {
        super(cause);
    }
}
