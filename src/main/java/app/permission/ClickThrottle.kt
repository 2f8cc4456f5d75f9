package app.permission

/**
 * 点击防抖工具类（单例）
 * 
 * 用于防止用户快速重复点击导致的重复操作问题：
 * - 设置 500 毫秒最小间隔
 * 
 * 设计特点：
 * - 基于时间戳对比，开销极小
 * - 全局共享一个时间戳
 * 
 * @see tryAcquire
 * @see tryAcquireStrict
 */
object ClickThrottle {

    /**
     * 上次有效点击的时间戳
     * 使用 var 而非 val，因为需要在每次成功点击后更新
     */
    private var lastClickTime: Long = 0

    /**
     * 防抖时间间隔（毫秒）
     */
    const val THROTTLE_INTERVAL_MS = 500L

    /**
     * 尝试获取点击权限
     * 
     * 与 [tryAcquireStrict] 的区别：
     * - tryAcquire()：时间差恰好等于间隔时允许点击
     * - tryAcquireStrict()：时间差必须大于间隔才允许点击
     * 
     * @return true 表示允许点击，false 表示在防抖时间内，应忽略本次点击
     */
    fun tryAcquire(): Boolean {
        val now = System.currentTimeMillis()
        // 计算距离上次点击的时间差
        // 时间差小于防抖间隔，说明还在防抖时间内
        if (Math.abs(now - lastClickTime) < THROTTLE_INTERVAL_MS) {
            return false  // 禁止本次点击
        }
        lastClickTime = now  // 更新点击时间戳
        return true
    }

    /**
     * 尝试获取点击权限（严格模式）
     * 
     * 特点：
     * - 使用常量 THROTTLE_INTERVAL_MS（500ms）作为固定防抖窗口
     * - 只判断时间间隔

     * @return true 表示允许点击，false 表示在防抖时间内，应忽略本次点击
     */
    fun tryAcquireStrict(): Boolean {
        val now = System.currentTimeMillis()
        // 严格的时间比较：两个时间戳的绝对差值必须大于防抖间隔
        if (Math.abs(now - lastClickTime) > THROTTLE_INTERVAL_MS) {
            lastClickTime = now
            return true
        }
        return false
    }
}
