/*
 * Callbacks the navigation and chrome clients use to report page events.
 */
package app.webview2

interface WebPageListener {

    fun onLoadError(e: Exception)
    fun onPageFinished(url: String?)
    fun onTitleReceived(title: String?)
    fun onPageStarted(url: String?)
}
