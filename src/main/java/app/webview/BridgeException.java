package app.webview;

/**
 * Exception thrown when bridge operations fail
 * 
 * Thrown by WebBridge when a JavaScript interface object is not accepted.
 * 
 */
public class BridgeException extends RuntimeException {

    /**
     * Creates a new BridgeException with the specified message
     * 
     * @param message Descriptive error message explaining the bridge failure
     */
    public BridgeException(String message) {
        super(message);
    }
}
