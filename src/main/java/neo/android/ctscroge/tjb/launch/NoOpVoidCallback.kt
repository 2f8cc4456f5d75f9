/*
 * Another empty () -> Unit callback; invoking it has no effect.
 */
package neo.android.ctscroge.tjb.launch

object NoOpVoidCallback : () -> Unit {
    override fun invoke() {
    }
}
