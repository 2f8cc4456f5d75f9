/*
 * Handles WebView client callbacks. It forwards each page title to an optional WebPageListener and
 * answers file-input requests by opening a media picker on the given activity. onShowFileChooser
 * builds a request limited to one item and installs an ImageEngine on PictureSelectionConfig. Its
 * result listener returns the picked item's path to the page as a Uri, or returns null when the
 * user cancels.
 */
package app.web

import app.callback.OnResultListener
import app.network.ImageEngine
import app.picker.MediaPicker
import app.picker.MediaPickerRequest
import app.webview.NodeContext
import app.webview2.WebPageListener
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia

class FileChooserClient(private val listener: WebPageListener? = null, private val activity: FragmentActivity): NodeContext() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        listener?.onTitleReceived(title)
    }
    
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        val picker = MediaPicker.create(activity)
        val selector = MediaPickerRequest(picker, 1)
        // Blll881ll0B is a static field, so this assignment is not scoped to this request and is
        // repeated on every call.
        PictureSelectionConfig.Blll881ll0B = ImageEngine()
        val config = selector.setSelectionLimit(1)
        config.selectionConfig.Af4Aff911ff = false
        config.forResult(object : OnResultListener<LocalMedia> {
            override fun onCancel() {
                // Answering with null tells the WebView that no file was chosen, which closes out
                // this chooser request.
                filePathCallback?.onReceiveValue(null)
            }

            override fun onResult(result: ArrayList<LocalMedia>?) {
                // Only the first item is read, matching the selection limit of 1. Its path is
                // parsed into the single-element Uri array that the callback expects.
                result?.get(0)?.let { info -> filePathCallback?.onReceiveValue(arrayOf( Uri.parse(info.path))) }
            }
        })
        // Returning true tells the WebView that this client will answer filePathCallback itself,
        // through either onResult or onCancel.
        return true
    }
}
