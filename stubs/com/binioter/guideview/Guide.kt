// Stand-in for GuideView's Guide (com.binioter:guideview, not served by Maven Central): the overlay itself, a
// full-size view that dims the screen except around the targets and shows the components beside the first one.
package com.binioter.guideview

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class Guide internal constructor(private val builder: GuideBuilder) {

    private var mask: MaskView? = null

    /** Shows the overlay over the activity's whole window. */
    fun show(activity: Activity) = show(activity, activity.window.decorView as ViewGroup)

    /** Shows the overlay inside [parent] (the activity's window when null). */
    fun show(activity: Activity, parent: ViewGroup?) {
        if (mask != null) return
        val host = parent ?: activity.window.decorView as ViewGroup
        val view = MaskView(activity)
        val origin = IntArray(2).also { host.getLocationInWindow(it) }
        builder.targets.forEach { target ->
            val at = IntArray(2).also { target.getLocationInWindow(it) }
            val left = at[0] - origin[0] - builder.padding
            val top = at[1] - origin[1] - builder.padding
            view.holes.add(Rect(left, top, left + target.width + 2 * builder.padding, top + target.height + 2 * builder.padding))
        }
        val inflater = LayoutInflater.from(activity)
        val anchorRect = view.holes.firstOrNull() ?: Rect()
        builder.components.forEach { component ->
            val child = component.getView(inflater)
            child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val w = child.measuredWidth
            val h = child.measuredHeight
            val density = activity.resources.displayMetrics.density
            var x = when (component.getAnchor()) {
                Component.ANCHOR_LEFT -> anchorRect.left - w
                Component.ANCHOR_RIGHT -> anchorRect.right
                else -> along(component.getFitPosition(), anchorRect.left, anchorRect.right, w)
            }
            var y = when (component.getAnchor()) {
                Component.ANCHOR_TOP -> anchorRect.top - h
                Component.ANCHOR_BOTTOM -> anchorRect.bottom
                else -> along(component.getFitPosition(), anchorRect.top, anchorRect.bottom, h)
            }
            x += (component.getXOffset() * density).toInt()
            y += (component.getYOffset() * density).toInt()
            params.leftMargin = maxOf(0, x)
            params.topMargin = maxOf(0, y)
            view.addView(child, params)
        }
        view.setOnClickListener { if (builder.autoDismiss) dismiss() }
        host.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mask = view
        builder.listener?.onShown()
    }

    fun dismiss() {
        val view = mask ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        mask = null
        builder.listener?.onDismiss()
    }

    private fun along(fit: Int, start: Int, end: Int, size: Int) = when (fit) {
        Component.FIT_START -> start
        Component.FIT_END -> end - size
        else -> (start + end - size) / 2
    }

    private inner class MaskView(context: Context) : FrameLayout(context) {
        val holes = ArrayList<Rect>()
        private val dim = Paint().apply { color = Color.argb(builder.alpha, 0, 0, 0) }
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            setWillNotDraw(false)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
            val r = builder.corner * resources.displayMetrics.density
            holes.forEach { canvas.drawRoundRect(RectF(it), r, r, clear) }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!builder.overlayTarget && event.action == MotionEvent.ACTION_DOWN &&
                holes.any { it.contains(event.x.toInt(), event.y.toInt()) }
            ) return false
            return super.onTouchEvent(event)
        }
    }
}
