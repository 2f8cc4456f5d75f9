/*
 * Immutable wrapper around one Int, with data-class equality, hashing and copy.
 */
package Deee9695Dee

data class Quantity(val value: Int)
