/*
 * Holds a platform's numeric id and optional app id.
 */
package platform

data class AdSettings(
    val platformId: Int,
    val platformAppId: String?
) {
    /**
     * Returns platformId under a shorter name.
     */
    val id: Int get() = platformId
}
