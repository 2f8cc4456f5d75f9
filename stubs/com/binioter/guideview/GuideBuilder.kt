// Stand-in for com.binioter.guideview.GuideBuilder (the guide-view overlay library, not served by Maven Central):
// collects the target view, the dim, the highlight shape and the components of a guide. Only the members the app calls.
package com.binioter.guideview

import android.view.View

class GuideBuilder {

    /** Told when the guide is shown and when it is dismissed. */
    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    internal var targetView: View? = null
    internal var alpha = 150
    internal var highTargetCorner = 0
    internal var highTargetPadding = 0
    internal var listener: OnVisibilityChangedListener? = null
    internal val components = mutableListOf<Component>()

    fun setTargetView(view: View): GuideBuilder = apply { targetView = view }

    /** Opacity of the dim around the target, 0..255. */
    fun setAlpha(alpha: Int): GuideBuilder = apply { this.alpha = alpha }

    /** Corner radius of the highlighted area, in dp. */
    fun setHighTargetCorner(corner: Int): GuideBuilder = apply { highTargetCorner = corner }

    /** Space around the target inside the highlighted area, in dp. */
    fun setHighTargetPadding(padding: Int): GuideBuilder = apply { highTargetPadding = padding }

    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener): GuideBuilder =
        apply { this.listener = listener }

    fun addComponent(component: Component): GuideBuilder = apply { components.add(component) }

    fun createGuide(): Guide = Guide(this)
}
