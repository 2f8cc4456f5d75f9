// Stand-in for GuideView's GuideBuilder (com.binioter:guideview, not served by Maven Central): collects the targets
// to highlight, the dim alpha, the components and the listener, and makes the Guide overlay.
package com.binioter.guideview

import android.view.View

class GuideBuilder {

    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    internal val targets = ArrayList<View>()
    internal val components = ArrayList<Component>()
    internal var alpha = 150
    internal var corner = 0
    internal var padding = 0
    internal var autoDismiss = true
    internal var overlayTarget = false
    internal var listener: OnVisibilityChangedListener? = null

    fun setTargetView(vararg views: View?): GuideBuilder = apply { views.filterNotNullTo(targets) }

    fun setAlpha(alpha: Int): GuideBuilder = apply { this.alpha = alpha }

    fun setHighTargetCorner(corner: Int): GuideBuilder = apply { this.corner = corner }

    fun setHighTargetPadding(padding: Int): GuideBuilder = apply { this.padding = padding }

    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener?): GuideBuilder =
        apply { this.listener = listener }

    /** Whether a touch anywhere on the overlay closes it (else a component closes it with [Guide.dismiss]). */
    fun setAutoDismiss(autoDismiss: Boolean): GuideBuilder = apply { this.autoDismiss = autoDismiss }

    /** Whether the overlay also covers the highlighted targets (touches on them don't reach them). */
    fun setOverlayTarget(overlayTarget: Boolean): GuideBuilder = apply { this.overlayTarget = overlayTarget }

    fun addComponent(component: Component): GuideBuilder = apply { components.add(component) }

    fun createGuide(): Guide = Guide(this)
}
