package app.ads3

import logging.AdLog

/** The answer of an ad-id (OAID) provider. */
interface AdIdCallback {
    fun onSuccess(adId: String?)
    fun onFailure(error: AdIdException)
}

/** Why a provider gave no ad id. */
class AdIdException(message: String?) : Exception(message)

/** The providers' log: the app's ad log. */
object AdLogger {
    fun log(message: Any?) = AdLog.d(message)
}
