package ad.cache

import ads.error.AdErrors.ApiError

interface AdErrorListener {
    fun onError(adError: ApiError)
    fun onFinished()
}
