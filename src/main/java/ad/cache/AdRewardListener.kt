package ad.cache

/**
 * 获得激励服务回调
 */
interface AdRewardListener {

}
