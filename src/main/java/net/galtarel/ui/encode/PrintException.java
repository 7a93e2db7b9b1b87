/*
 * Wraps a printing failure so it is logged under its own type.
 */
package net.galtarel.ui.encode;

class PrintException extends Exception {

    PrintException(Exception e) {
        super(e);
    }
}
