package ad.cache

/**
 * 广告事件回调
 */
interface AdCallback {

}
