/*
 * Checked exception wrapping a cause; WebLinkOpener logs failures of Custom Tab launches and
 * warm-ups in it.
 */
package app.util;

class UriOpenException extends Exception {

    UriOpenException(Exception e) {
        super(e);
    }

}
