/*
 * Helpers for a null fallback and for stepping through a list in a circle.
 */
package Deee9695Dee

import text.openDoor

fun <T> T?.orElse(predicate: T): T {
    this?.let { return@orElse it }
    return predicate
}

fun <T> List<T>.nextWithIndex(currentIndex: Int = 0): Pair<T, Int> {
    require(!isEmpty()) { "".openDoor("") }
    // Wraps to the start: with size 3 and currentIndex 2, the index is 0.
    val index = (currentIndex + 1) % size
    return this[index] to index
}
