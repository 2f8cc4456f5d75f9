package app.util

/** The app's toast helper for Java callers ([toast.ToastUtils]). */
object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence?) = toast.ToastUtils.show(text)
}
