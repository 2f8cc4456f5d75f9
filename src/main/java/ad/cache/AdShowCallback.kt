package ad.cache

/**
 * 广告展示回调
 */
interface AdShowCallback {

}
