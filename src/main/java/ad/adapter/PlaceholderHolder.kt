/*
 * Declares an empty class with an empty nested class; neither holds state.
 */
package ad.adapter

class PlaceholderHolder {
    class Placeholder
}
