/*
 * Single entry point that starts the ad layer once, passes strategy strings on to ConductProxy,
 * and registers or looks up content and ad loaders by platform id in AdWorkshopRegistry.
 */
package ad.base

import android.app.Application
import ad.cache.AdWorkshopRegistry
import ad.cache.BaseAdLoader
import app.init.AbstractLoader

/**
 * 对外提供初始化、策略设置及内容端、广告端的注册入口。
 */
object AdsFacade {

    /**
     * Set before ConductProxy is initialised, so any later init call returns at once, even with a
     * different ClusterConfig.
     */
    private var initialized = false

    @JvmStatic
    fun init(application: Application, clusterConfig: ClusterConfig) {
        if (initialized) return
        initialized = true
        ConductProxy.getInstance().init(application, clusterConfig)
    }

    @JvmStatic
    fun setStrategy(strategy: String) {
        ConductProxy.getInstance().setStrategy(strategy)
    }

    fun registerContentWorkshop(platformId: Int, contentWorkshop: AbstractLoader) {
        AdWorkshopRegistry.registerContentWorkshop(platformId, contentWorkshop)
    }

    fun registerAdWorkshop(platformId: Int, adWorkshop: BaseAdLoader) {
        AdWorkshopRegistry.registerAdWorkshop(platformId, adWorkshop)
    }

    fun getAdWorkshop(platformId: Int): BaseAdLoader? =
        AdWorkshopRegistry.getAdWorkshop(platformId)

}
