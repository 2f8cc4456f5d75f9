/*
 * Shared base for the ad.adapter adapters, adding nothing to BaseAd.
 */
package ad.adapter

import ad.cache.AdSlotInfo
import ad.cache.BaseAd

abstract class BaseAdapter(adInfo: AdSlotInfo) : BaseAd(adInfo) {
}
