/*
 * Receives progress updates; LaunchProgressSimulator always passes repeatTimes as 0.
 */
package app.launch

fun interface ProgressCallback {
    fun onProgress(progress: Int, repeatTimes: Int)
}
