/*
 * Declares an empty final class that holds no fields or methods.
 */
package app.ads.shell;

public final class AdClassCache {
}
