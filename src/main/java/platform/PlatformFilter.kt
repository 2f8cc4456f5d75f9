package platform

/** Mediation platforms (GroMore 1001, TopOn 1002) report the network that filled inside them. */
object PlatformFilter {
    fun isSupported(platformId: Int): Boolean = platformId == 1001 || platformId == 1002
}
