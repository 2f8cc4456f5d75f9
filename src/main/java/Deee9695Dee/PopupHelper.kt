/*
 * Wraps a focusable PopupWindow, closed by outside touches, around a layout inflated at
 * construction; each show helper does nothing while the popup is already showing. The host context
 * is held only weakly. dimBackground lowers the Activity window's alpha to 0.4, and onDismiss,
 * registered as the dismiss listener, sets it back to 1. The drop-down helpers call adjustHeight
 * first so that a MATCH_PARENT popup fits below its anchor.
 */
package Deee9695Dee

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import java.lang.ref.WeakReference

/**
 * PopupWindow合法用法，解决内存泄漏
 */
class PopupHelper(
    context: Context, width: Int,
    heigth: Int, layoutId: Int
) : ValueAnimator.AnimatorUpdateListener,
    PopupWindow.OnDismissListener {
    /**
     * Weak so the popup does not keep the Activity alive; once it is collected, context is null
     * and the dim and restore steps are skipped.
     */
    private var contextRef: WeakReference<Context?> = WeakReference<Context?>(context)
    private val context: Context? get() = contextRef.get()
    val contentView: View
    val popupWindow: PopupWindow

    init {
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        val popupWindow = PopupWindow(contentView, width, heigth)
        this.popupWindow = popupWindow
        this.popupWindow.isFocusable = true
        this.popupWindow.isOutsideTouchable = true
        this.popupWindow.setOnDismissListener(this)
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {}

    fun dismiss() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    fun adjustHeight(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only a MATCH_PARENT height is shrunk: on a 2000 px screen with the anchor's bottom
            // at 500, the height becomes 1500.
            if (popupWindow.height == WindowManager.LayoutParams.MATCH_PARENT) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                val heightMax = view.resources.displayMetrics.heightPixels
                popupWindow.height = heightMax - rect.bottom
            }
        }
    }

    /**
     * 半透明化背景
     */
    fun dimBackground() {
        try {
            // A non-Activity context makes this cast throw, and the catch swallows the error.
            val activity = context as Activity?
            activity?.let {
                val lp = it.window.attributes
                lp.alpha = 0.4f
                it.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                it.window.attributes = lp
            }

        } catch (e: Exception) {
            // ignored
        }

    }

    fun showAtCenter(parent: View, width: Int, height: Int) {
        if (!popupWindow.isShowing) {
            // Here width and height act as the x and y offsets from the centre.
            popupWindow.setBackgroundDrawable(null)
            popupWindow.showAtLocation(parent, Gravity.CENTER, width, height)
        }
    }

    fun showAtTop(parent: View, width: Int, height: Int) {
        if (!popupWindow.isShowing) {
            popupWindow.setBackgroundDrawable(null)
            popupWindow.showAtLocation(parent, Gravity.TOP or Gravity.CENTER_HORIZONTAL, width, height)
        }
    }

    fun showAsDropDown(parent: View) {
        if (!popupWindow.isShowing) {
            adjustHeight(parent)
            popupWindow.showAsDropDown(parent)
        }
    }

    fun showAsDropDownWithOffset(parent: View, width: Int, height: Int) {
        if (!popupWindow.isShowing) {
            adjustHeight(parent)
            // Here width and height are the x and y offsets from the anchor.
            popupWindow.showAsDropDown(parent, width, height)
        }
    }

    /**
     * 还原背景
     */
    override fun onDismiss() {
        try {
            val activity = context as Activity?
            activity?.let {
                val lp = it.window.attributes
                // Runs on every dismiss, even if dimBackground was never called.
                lp.alpha = 1f
                it.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                it.window.attributes = lp
            }

        } catch (e: Exception) {
            // ignored
        }

    }
}
