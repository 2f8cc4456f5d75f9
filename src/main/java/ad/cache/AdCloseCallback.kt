package ad.cache

/**
 * 广告关闭回调
 */
interface AdCloseCallback {

}
