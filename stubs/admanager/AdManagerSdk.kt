// Stand-in for the start-up part of the maker's in-house SDK (AdManager2.init with its config and ready callback):
// the SDK is not published; init keeps its config and answers ready at once. Only the members the app calls.
package admanager

typealias AdManager2 = app.guard.AdManager2

/** Called when the SDK is ready. */
interface InitCallback {
    fun onInitialized()
}

class AdConfig(builder: Builder) {
    val appId: String = builder.appId
    val appName: String = builder.appName
    val channel: String = builder.channel
    val debugMode: Boolean = builder.debugMode
    val testChannel: Boolean = builder.testChannel
    val productionChannel: Boolean = builder.productionChannel

    class Builder {
        var appId: String = ""
            private set
        var appName: String = ""
            private set
        var channel: String = ""
            private set
        var debugMode: Boolean = false
        var testChannel: Boolean = false
        var productionChannel: Boolean = false

        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setAppName(appName: String) = apply { this.appName = appName }
        fun setChannel(channel: String) = apply { this.channel = channel }
    }
}
