/*
 * Generic callback that hands one value of type T to its implementer.
 */
package Deee9695Dee

interface ValueReceiver<T> {
    fun receive(t: T)
}
