// Stand-in for GuideView's GuideBuilder (com.binioter:guideview, not served by Maven Central): collects the targets
// to highlight, the dim alpha, the components and the listener, and makes the Guide overlay. The app calls its
// setters under their readable names and under the short names of an obfuscated build of the library; both lead
// to the same setter here.
package com.binioter.guideview

import android.view.View

open class GuideBuilder {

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

    fun addComponent(component: Component): GuideBuilder = apply { components.add(component) }

    fun createGuide(): Guide = Guide(this)

    // The obfuscated build's names of the same setters.
    fun AAzzzz0119z(vararg views: View?) = setTargetView(*views)
    fun A6A657uuuuu(alpha: Int) = setAlpha(alpha)
    fun A7jjjjjA933(corner: Int) = setHighTargetCorner(corner)
    fun AA7676nnnnn(padding: Int) = setHighTargetPadding(padding)
    /** Whether a touch anywhere on the overlay closes it (else a component closes it with [Guide.dismiss]). */
    fun AAh294h7hhh(autoDismiss: Boolean): GuideBuilder = apply { this.autoDismiss = autoDismiss }
    /** Whether the overlay also covers the highlighted targets (touches on them don't reach them). */
    fun AAqqq459qq7(overlayTarget: Boolean): GuideBuilder = apply { this.overlayTarget = overlayTarget }
    fun AAf0fff958f(listener: OnVisibilityChangedListener?) = setOnVisibilityChangedListener(listener)
    fun A0Affff429f(component: Component) = addComponent(component)
    fun A320ll9lllA() = createGuide()
}

/** The obfuscated build's name of [GuideBuilder]. */
class A320ll9lllA_2 : GuideBuilder() {
    /** The obfuscated build's name of [GuideBuilder.OnVisibilityChangedListener]. */
    interface A320ll9lllA_3 : OnVisibilityChangedListener
}
