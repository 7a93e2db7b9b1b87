/*
 * Checked exception that wraps any failure while loading product searches, so that it can be
 * logged.
 */
package app.product;

class ProductSearchException extends Exception {
    ProductSearchException(Exception e) {
        super(e);
    }

}
