/*
 * An empty class with no fields, state or behavior of its own.
 */
package app.times

class Marker
