/*
 * Opens the platform content picker for one file through the activity's result registry. It
 * reports the picked URI, or a cancel, to a listener.
 */
package app.picker

import androidx.activity.result.contract.ActivityResultContracts
import app.callback.OnResultListener
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia

/** One pick of images ([mimeType] 1: images) through the platform's picker. */
class MediaPickerRequest(private val picker: MediaPicker, private val mimeType: Int) {

    val selectionConfig = PictureSelectionConfig()

    fun setSelectionLimit(count: Int): MediaPickerRequest {
        selectionConfig.maxSelectNum = count
        return this
    }

    /** Opens the picker; [listener] gets the picked item, or [OnResultListener.onCancel]. */
    fun forResult(listener: OnResultListener<LocalMedia>) {
        val registry = picker.activity.activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        // The key carries this request's identity hash, so two open requests register apart. The
        // callback unregisters the launcher itself, which is why the var is declared before it is
        // assigned.
        launcher = registry.register(KEY + System.identityHashCode(this), ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            if (uri == null) {
                listener.onCancel()
            } else {
                // GetContent returns a single URI, which is wrapped as a one-item list.
                listener.onResult(arrayListOf(LocalMedia(uri.toString())))
            }
        }
        // A mimeType of 1 asks for images. Any other value allows every type.
        launcher.launch(if (mimeType == 1) "image/*" else "*/*")
    }

    private companion object {
        const val KEY = "media_picker_"
    }
}
