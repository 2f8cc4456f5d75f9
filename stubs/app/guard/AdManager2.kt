// Stand-in for the maker's in-house report/guard SDK (AdManager2), which is not published: its calls do nothing.
// Only the members the compiled code calls so far.
package app.guard

class AdManager2 private constructor() {
    fun load() {}
    fun ensureInitialized() {}
    fun prepareVersion() {}
    fun prepareUserId() {}

    // the guard check the novice dialogs run before their follow-up ad
    fun init() {}
    fun warmUp() {}
    fun sync() {}
    fun check() {}
    fun verify() {}
    fun refresh() {}

    // start and end of the SDK's start-up work (AppStarter)
    fun begin() {}
    fun end() {}

    companion object {
        private val instance = AdManager2()

        // the ad reports the SDK collects (the app's track listener sends them): taken and dropped here
        fun report(action: adaction.AdActionType, uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String,
                   waterfallPlatformId: Int, waterfallId: String, price: Int, result: Int, timeLength: Long, requestId: String) {}
        fun reportContent(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
                          waterfallId: String, price: Int, contentType: Int, content: String) {}
        fun reportFirstPrice(slotId: Int, platformId: Int, adId: String, price: Int) {}
        fun reportError(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, price: Int,
                        code0: Int, code1: Int, message: String, impressionCount: Int) {}

        @JvmStatic
        fun getInstance(): AdManager2 = instance

        fun instance(): AdManager2 = instance

        fun getGuard(): AdManager2 = instance

        @JvmStatic
        fun guard(): AdManager2 = instance

        @JvmStatic
        fun guardState(): AdManager2 = instance

        @JvmStatic
        fun getCache(): AdManager2 = instance

        @JvmStatic
        fun manager(): AdManager2 = instance

        /** Starts the SDK with [config]: it is ready at once. */
        @JvmStatic
        fun init(app: android.app.Application, config: admanager.AdConfig, params: ParamProvider, callback: admanager.InitCallback) {
            callback.onInitialized()
        }
    }
}
