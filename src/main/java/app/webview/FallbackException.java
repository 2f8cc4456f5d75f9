/*
 * Unchecked exception that can be created with or without a message.
 */
package app.webview;

public class FallbackException extends RuntimeException {

        public FallbackException() {}

        public FallbackException(String msg) {
            super(msg);
        }

}
