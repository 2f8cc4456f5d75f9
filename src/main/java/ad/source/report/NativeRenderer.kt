/*
 * Abstract base for native ad layouts, where renderAd inflates the subclass layout into the given
 * root and passes the result to bindNativeData along with the ad data.
 */
package ad.source.report

import ad.base.AppContextHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class NativeRenderer {
    abstract fun createContainerView(): View
    abstract fun bindNativeData(container: View?, topOnNativeData: ActionCard?)
    abstract fun getLayoutRes(): Int
    val adViews = mutableListOf<View>()
    val clickViews = mutableListOf<View>()

    fun renderAd(rootView:ViewGroup,nativeData:ActionCard){
        // With a non-null root, inflate attaches the layout and returns the root itself, so
        // bindNativeData receives rootView.
        val containerView = LayoutInflater.from(AppContextHolder.context).inflate(getLayoutRes(),rootView)
        bindNativeData(containerView,nativeData)
    }
}
