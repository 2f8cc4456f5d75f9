package ad.cache

/**
 * 广告加载回调
 */
interface AdLoadCallback {

}
