package guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component

/**
 * A guide overlay's component under the names the wallet's guide pages give its members: the anchor side
 * ([getSpanCount]), the view ([createView]) and the fit position ([getHeight]).
 */
interface GuidePage : Component {
    fun getSpanCount(): Int
    fun createView(layoutInflater: LayoutInflater): View
    fun getHeight(): Int

    override fun getAnchor(): Int = getSpanCount()
    override fun getView(inflater: LayoutInflater): View = createView(inflater)
    override fun getFitPosition(): Int = getHeight()
}
