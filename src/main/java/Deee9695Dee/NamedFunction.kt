/*
 * Holds one function name as an immutable value with data-class equality.
 */
package Deee9695Dee

data class NamedFunction(val functionName: String)
