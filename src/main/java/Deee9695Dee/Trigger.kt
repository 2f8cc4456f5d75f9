/*
 * Callback taking no arguments and returning nothing; implementers act when trigger() runs.
 */
package Deee9695Dee

interface Trigger {
    fun trigger()
}
