/*
 * Looks up the advertising identifier through the Huawei identifier client on an IO coroutine and
 * passes it to an optional callback. Availability is looser than the client's own answer: the
 * presence of any of three installed packages also counts.
 */
package DeD792eeee7

import android.content.Context
import app.ads3.AdIdCallback
import app.ads3.AdIdException
import app.ads3.AdIdProvider
import app.ads3.AdLogger
import app.text2.Separators
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HuaweiAdIdProvider(private val context: Context) : AdIdProvider {

    override fun isAvailable(): Boolean {
        return try {
            // The || chain stops at the first true check. runCatching turns a missing package's
            // exception into null, so absence reads as false instead of leaving the method.
            AdvertisingIdClient.isAdvertisingIdAvailable(context) ||
                    runCatching { context.packageManager.getPackageInfo(Separators.decode("", ""), 0) }.getOrNull() != null ||
                    runCatching { context.packageManager.getPackageInfo(Separators.decode("", ""), 0) }.getOrNull() != null ||
                    runCatching { context.packageManager.getPackageInfo(Separators.decode("", ""), 0) }.getOrNull() != null
        } catch (e: Exception) {
            AdLogger.log( e)
            false
        }
    }

    override fun fetchAdId(callback: AdIdCallback?) {
        GlobalScope.launch(Dispatchers.IO) { // Run in background thread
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
            if (advertisingIdInfo.isLimitAdTrackingEnabled){
                callback?.onFailure(AdIdException(Separators.decode("", "")))

                return@launch
            }
            AdLogger.log(Separators.decode("", ""))
            callback?.onSuccess(advertisingIdInfo.id)

        }
    }
}
