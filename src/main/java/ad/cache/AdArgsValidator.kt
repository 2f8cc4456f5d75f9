package ad.cache

import ad.codec.StringDecoder
import kotlin.jvm.internal.Intrinsics

object AdArgsValidator {
    // Each third argument must be non-null; the two before it decode to its parameter name.
    @JvmStatic
    fun validate(
        adKey: String?,
        adSlot: String?,
        requestId: String?,
        appId: String?,
        geoLocation: String?,
        zipCode: String?,
        platformInfo: String?,
        userId: String?,
        bidPrice: String?
    ) {
        Intrinsics.checkNotNullParameter(requestId, StringDecoder.decode(adKey.orEmpty(), adSlot.orEmpty()))
        Intrinsics.checkNotNullParameter(zipCode, StringDecoder.decode(appId.orEmpty(), geoLocation.orEmpty()))
        Intrinsics.checkNotNullParameter(bidPrice, StringDecoder.decode(platformInfo.orEmpty(), userId.orEmpty()))
    }
}
