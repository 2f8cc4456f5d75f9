/*
 * Holds an optional application context and a toast placement, set by init and setGravity. Every
 * show form ends in show(CharSequence?), which posts the toast to the main looper so callers on
 * any thread can use it. Without init, the context falls back to AppContext.context.
 */
package toast

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.permission.AppContext
import app.text2.StringDecoder

/**
 * The app's one toast helper (every ToastUtils/Toaster/ToastMessages/NoticeUtils name reaches it).
 * The `(encrypted, key, target)` forms show the hidden string; `target` is the caller's receiver and is not used.
 */
object ToastUtils {
    private var appContext: Context? = null
    /**
     * Stays null until setGravity is called, and until then each toast keeps its default position;
     * the offsets apply only together with a gravity.
     */
    private var gravity: Int? = null
    private var xOffset = 0
    private var yOffset = 0
    private var horizontalMargin = 0f
    private var verticalMargin = 0f
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun init(app: Application) {
        appContext = app
    }

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int, horizontalMargin: Float, verticalMargin: Float) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
        this.horizontalMargin = horizontalMargin
        this.verticalMargin = verticalMargin
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        // The context is chosen when show is called, not when the posted block runs.
        val context = appContext ?: AppContext.context
        mainHandler.post {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            gravity?.let { toast.setGravity(it, xOffset, yOffset) }
            // Margins are set on every toast and stay 0 until setGravity changes them.
            toast.setMargin(horizontalMargin, verticalMargin)
            toast.show()
        }
    }

    /**
     * The text is resolved on the calling thread, before the post.
     */
    fun show(resId: Int) = show((appContext ?: AppContext.context).getText(resId))
    fun show(encrypted: String, key: String, target: Any?) = show(StringDecoder.decode(encrypted, key))

    fun showToast(text: CharSequence?) = show(text)
    fun showToast(resId: Int) = show(resId)
    fun showToast(encrypted: String, key: String, target: Any?) = show(encrypted, key, target)
    fun showText(text: CharSequence?) = show(text)
    fun showResource(resId: Int) = show(resId)
    fun showMessage(text: CharSequence?) = show(text)
    fun showSuccessToast(text: CharSequence?) = show(text)
    fun toast(encrypted: String, key: String, target: Any?) = show(encrypted, key, target)
    /**
     * Shows the decoded message as a toast, like the other forms.
     */
    fun log(encrypted: String, key: String) = show(StringDecoder.decode(encrypted, key))
    fun logAndToast(encrypted: String, key: String, target: Any?) = show(encrypted, key, target)
}
