/*
 * Holds one native ad's data, exposed through both adData and adData2, for subclasses whose
 * createView builds the ad's View.
 */
package ad.nativead

import android.app.Activity
import android.view.View
import com.qq.e.ads.nativ.NativeUnifiedADData

abstract class NativeAdAdapter(@JvmField val adData: NativeUnifiedADData) {
    val adData2: NativeUnifiedADData
        get() = adData

    abstract fun createView(activity: Activity): View
}
