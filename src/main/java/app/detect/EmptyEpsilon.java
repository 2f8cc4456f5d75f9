/*
 * Declares an empty final class with no fields or methods.
 */
package app.detect;

public final class EmptyEpsilon {
}
