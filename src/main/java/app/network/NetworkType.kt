package app.network

/** The kind of network the device is on (NetworkUtils.getNetworkType). */
enum class NetworkType {
    NONE,
    WIFI,
    CELLULAR
}
