/*
 * Declares an empty final class with no fields or methods.
 */
package placeholders.group;

public final class EmptyAlpha {
}
