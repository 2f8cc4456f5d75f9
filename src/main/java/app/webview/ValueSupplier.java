package app.webview;

/**
 * Generic functional interface for supplying a value
 * 
 * @param <T> The type of value to supply
 */
public interface ValueSupplier<T> {
    /**
     * Returns a value
     * 
     * @return Value of type T
     */
    T get();
}
