/*
 * Checked exception that carries another exception as its cause.
 */
package net.galtarel.provider;

class ChainedException extends Exception {

    ChainedException(Exception underlying) {
        super(underlying);
    }
}
