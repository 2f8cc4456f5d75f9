// Stand-in for Honor's ad-id (OAID) client: this machine is no Honor device, so no ad id is available.
package com.hihonor.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    @JvmStatic
    fun isAdvertisingIdAvailable(context: Context): Boolean = false

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info? = null

    class Info(val id: String?, val isLimit: Boolean)
}
