package net.galtarel.ui.encode;

/**
 * A class for handling the case when we can not create a file properly to save a bitmap
 */
class ShareException extends Exception {

    /**
     * Wraps the cause so share failures are logged under their own type.
     */
    ShareException(Exception e) {
        super(e);
    }
}
