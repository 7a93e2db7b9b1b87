/*
 * Wraps any exception caught while fetching or reading a signed search-API price, for logging.
 */
package app.price;

class AmazonException extends Exception {

    AmazonException(Exception e) {
        super(e);
    }
}
