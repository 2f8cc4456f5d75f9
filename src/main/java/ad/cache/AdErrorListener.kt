/*
 * Callback contract that reports an ApiError or that the work has finished.
 */
package ad.cache

import ads.error.ApiError

interface AdErrorListener {
    fun onError(adError: ApiError)
    fun onFinished()
}
