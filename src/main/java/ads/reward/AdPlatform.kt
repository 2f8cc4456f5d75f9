/*
 * Immutable ad placement settings: a duration, a numeric platform and two string identifiers.
 */
package ads.reward

data class AdPlatform(val duration: Int, val platformId: Int, val platformAppId: String?, val platformAdId: String?)
