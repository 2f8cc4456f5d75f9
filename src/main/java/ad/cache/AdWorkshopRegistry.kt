/*
 * Keeps process-wide maps from platform id to an ad loader and to a content loader, shared by
 * every caller of this object. Registration is first-wins, so registering an id already present
 * keeps the earlier loader.
 */
package ad.cache

import app.init.AbstractLoader

import java.util.concurrent.ConcurrentHashMap

object AdWorkshopRegistry {
    private val adWorkshops = ConcurrentHashMap<Int, BaseAdLoader>()
    private val contentWorkshops = ConcurrentHashMap<Int, AbstractLoader>()

    fun registerContentWorkshop(platformId: Int, contentWorkshop: AbstractLoader) {
        if (!contentWorkshops.containsKey(platformId)) {
            contentWorkshops[platformId] = contentWorkshop
        }
    }

    fun registerAdWorkshop(platformId: Int, adWorkshop: BaseAdLoader) {
        if (!adWorkshops.containsKey(platformId)) {
            adWorkshops[platformId] = adWorkshop
        }
    }

    // 按平台 id 依次重置广告加载器
    fun releaseAll() {
        // Only these three ids are reset; loaders under any other id are left untouched.
        adWorkshops[1002]?.onReset()
        adWorkshops[1001]?.onReset()
        adWorkshops[1003]?.onReset()
    }

    fun getContentWorkshop(platformId: Int?): AbstractLoader? {
        return platformId?.let { contentWorkshops[it] }
    }

    fun getAdWorkshop(platformId: Int?): BaseAdLoader? {
        return platformId?.let { adWorkshops[it] }
    }
}
