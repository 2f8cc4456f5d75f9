/*
 * Callback interface with a single no-argument method, onFinished.
 */
package app.model.status

interface OnFinishedListener {
    fun onFinished()
}
