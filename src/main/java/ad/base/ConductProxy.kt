package ad.base

import android.app.Application

/** Keeps the app and its cluster config for the ad layer and hands strategies to the StrategyManager. */
class ConductProxy private constructor() {

    fun init(application: Application, clusterConfig: ClusterConfig) {
        AppContextHolder.setAppContext(application)
        AppContextHolder.setConfig(clusterConfig)
    }

    fun setStrategy(strategy: String) {
        StrategyManager.getInstance().setStrategy(strategy)
    }

    companion object {
        private val holder by lazy { ConductProxy() }

        @JvmStatic
        fun getInstance(): ConductProxy = holder
    }
}
