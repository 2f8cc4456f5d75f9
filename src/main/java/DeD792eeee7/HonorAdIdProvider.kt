/*
 * Fetches the advertising identifier through the Honor identifier client on a background coroutine
 * and hands it to an optional callback. fetchAdId returns at once, and the result arrives later on
 * an IO thread, so callers must not expect it on the calling thread.
 */
package DeD792eeee7

import android.content.Context
import app.ads3.AdIdCallback
import app.ads3.AdIdException
import app.ads3.AdIdProvider
import app.ads3.AdLogger
import app.text2.Separators
import com.hihonor.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HonorAdIdProvider(private val context: Context) : AdIdProvider {

    override fun isAvailable(): Boolean {
        return AdvertisingIdClient.isAdvertisingIdAvailable(context)
    }

    override fun fetchAdId(callback: AdIdCallback?) {
        // GlobalScope ties the lookup to no lifecycle, so it keeps running after the caller is
        // gone.
        GlobalScope.launch(Dispatchers.IO) {
            AdLogger.log(Separators.decode("", ""))
            val advertisingIdInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) { // the ID service can't be reached
                callback?.onFailure(AdIdException(e.message))
                return@launch
            }
            if (null == advertisingIdInfo) {
                callback?.onFailure(AdIdException(Separators.decode("", "")))
                return@launch
            }
            // A user who limits ad tracking gets a failure and never the id.
            if (advertisingIdInfo.isLimit){
                callback?.onFailure(AdIdException(Separators.decode("", "")))

                return@launch
            }
            AdLogger.log(Separators.decode("", ""))
            callback?.onSuccess(advertisingIdInfo.id)

        }
    }
}
