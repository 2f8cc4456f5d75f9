// Stand-in for Huawei's ad-id (OAID) client: this machine has no Huawei services, so no ad id is available.
package com.huawei.hms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    @JvmStatic
    fun isAdvertisingIdAvailable(context: Context): Boolean = false

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info? = null

    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)
}
