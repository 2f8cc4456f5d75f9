/*
 * An empty () -> Unit callback for callers that need one; invoking it does nothing.
 */
package neo.android.ctscroge.tjb.launch

object NoOpUnitCallback : () -> Unit {
    override fun invoke() {
    }
}
