/*
 * Wraps one immutable name; data-class equality compares only that name.
 */
package app.function.menu

data class Label(val name: String)
