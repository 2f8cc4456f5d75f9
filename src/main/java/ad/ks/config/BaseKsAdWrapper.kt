package ad.ks.config

import ad.cache.AdSlotInfo
import ad.cache.BaseAd
import com.kwad.sdk.api.KsScene

abstract class BaseKsAdWrapper(adInfo: AdSlotInfo) : BaseAd(adInfo) {
    val sceneLazy = lazy {
        configureBuilder(KsScene.Builder(adInfo.platformAdId?.toLong() ?: 0L)).build()
    }

    val scene: KsScene get() = sceneLazy.value

    open fun configureBuilder(builder: KsScene.Builder): KsScene.Builder = builder

    fun formatEcpm(originalECPM: Int?): String = (originalECPM ?: 0).toString()
}

/** The Kuaishou ads' base under the name the reward and splash ads extend. */
typealias KsBaseAdapter = BaseKsAdWrapper
