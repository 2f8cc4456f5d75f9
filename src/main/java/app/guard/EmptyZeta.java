/*
 * Declares an empty final class with no fields or methods.
 */
package app.guard;

public final class EmptyZeta {
}
