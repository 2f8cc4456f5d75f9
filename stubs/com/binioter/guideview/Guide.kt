// Stand-in for com.binioter.guideview.Guide (the guide-view overlay library, not served by Maven Central):
// a full-screen overlay over the activity that dims everything but the target view, shows the components beside it
// and is dismissed by a tap. Only the members the app calls.
package com.binioter.guideview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class Guide internal constructor(private val builder: GuideBuilder) {

    private var overlay: Overlay? = null

    val isShowing: Boolean
        get() = overlay?.parent != null

    fun show(activity: Activity) {
        if (isShowing) return
        val content = activity.window.decorView as ViewGroup
        val view = Overlay(activity, builder)
        view.setOnClickListener { dismiss() }
        content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = view
        builder.listener?.onShown()
    }

    fun dismiss() {
        val view = overlay ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        overlay = null
        builder.listener?.onDismiss()
    }

    @SuppressLint("ViewConstructor")
    private class Overlay(context: Context, private val builder: GuideBuilder) : FrameLayout(context) {
        private val density = resources.displayMetrics.density
        private val dimPaint = Paint().apply { color = Color.argb(builder.alpha, 0, 0, 0) }
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        private val hole = RectF()
        private val componentViews = builder.components.map { it to it.getView(LayoutInflater.from(context)) }

        init {
            setWillNotDraw(false)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            componentViews.forEach { (_, view) -> addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }
        }

        private fun updateHole() {
            val target = builder.targetView ?: return
            val targetLoc = IntArray(2)
            val selfLoc = IntArray(2)
            target.getLocationInWindow(targetLoc)
            getLocationInWindow(selfLoc)
            val pad = builder.highTargetPadding * density
            val left = (targetLoc[0] - selfLoc[0]).toFloat()
            val top = (targetLoc[1] - selfLoc[1]).toFloat()
            hole.set(left - pad, top - pad, left + target.width + pad, top + target.height + pad)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            updateHole()
            for ((component, view) in componentViews) {
                val w = view.measuredWidth
                val h = view.measuredHeight
                val x: Float
                val y: Float
                when (component.getAnchor()) {
                    Component.ANCHOR_LEFT, Component.ANCHOR_RIGHT -> {
                        x = if (component.getAnchor() == Component.ANCHOR_LEFT) hole.left - w else hole.right
                        y = fit(component.getFitPosition(), hole.top, hole.bottom, h.toFloat())
                    }
                    else -> {
                        y = if (component.getAnchor() == Component.ANCHOR_TOP) hole.top - h else hole.bottom
                        x = fit(component.getFitPosition(), hole.left, hole.right, w.toFloat())
                    }
                }
                val left = (x + component.getXOffset() * density).toInt()
                val top = (y + component.getYOffset() * density).toInt()
                view.layout(left, top, left + w, top + h)
            }
        }

        private fun fit(fit: Int, start: Float, end: Float, size: Float): Float = when (fit) {
            Component.FIT_START -> start
            Component.FIT_END -> end - size
            else -> (start + end - size) / 2
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
            val corner = builder.highTargetCorner * density
            canvas.drawRoundRect(hole, corner, corner, clearPaint)
        }
    }
}
