// Stand-in for GuideView's Component (com.binioter:guideview, not served by Maven Central): a view shown beside
// the highlighted target of a guide overlay.
package com.binioter.guideview

import android.view.LayoutInflater
import android.view.View

interface Component {
    fun getView(inflater: LayoutInflater): View

    /** Which side of the target the view goes to: [ANCHOR_LEFT], [ANCHOR_TOP], [ANCHOR_RIGHT], [ANCHOR_BOTTOM]. */
    fun getAnchor(): Int

    /** How the view lines up with the target along that side: [FIT_START], [FIT_END], [FIT_CENTER]. */
    fun getFitPosition(): Int

    fun getXOffset(): Int

    fun getYOffset(): Int

    companion object {
        const val ANCHOR_LEFT = 1
        const val ANCHOR_TOP = 2
        const val ANCHOR_RIGHT = 3
        const val ANCHOR_BOTTOM = 4
        const val FIT_START = 16
        const val FIT_END = 32
        const val FIT_CENTER = 48
        const val RIGHT = ANCHOR_RIGHT
        const val CENTER = FIT_CENTER
    }
}
