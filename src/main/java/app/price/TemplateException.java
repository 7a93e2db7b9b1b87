/*
 * Wraps any exception thrown while handling a template source's response, for logging.
 */
package app.price;

class TemplateException extends Exception {

    TemplateException(Exception e) {
        super(e);
    }
}
