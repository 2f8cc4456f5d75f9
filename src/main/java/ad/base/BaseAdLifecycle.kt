package ad.base

import AdLog.Logger
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.text2.StringDecoder

/**
 * 广告生命周期管理基类
 * <p>
 * 管理广告的准备和启动两个阶段，每个阶段只执行一次。
 */
public abstract class BaseAdLifecycle {

    private var initialized = false
    private var started = false

    // ===== 核心控制 =====

    /**
     * 对外入口：接收 Context，并在主线程分发到对应的执行阶段（PREPARE or START）。
     * <p>
     * 准备阶段仅执行首次；启动阶段在广告开启时仅执行首次，后续重复调用被拦截。
     */
    fun attachContext(context: Context) {
        if (!initialized) {
            val now = SystemClock.elapsedRealtime()
            Handler(Looper.getMainLooper()).post { doPrepare(this, context) }
            Logger.d(getLogTag() + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - now) + StringDecoder.decode("", ""))
            initialized = true
        }

        if (!started && isAdEnabled()) {
            val now = SystemClock.elapsedRealtime()
            Handler(Looper.getMainLooper()).post { doStart(this, context) }
            Logger.d(getLogTag() + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - now) + StringDecoder.decode("", ""))
            started = true
        }

    }

    fun isAdEnabled(): Boolean {
        return AppContextHolder.getConfigOrDefault().platformAdConfig.isEnabled
    }

    /**
     * 是否已启动
     */
    fun isStarted(): Boolean {
        return started
    }

    /**
     * 是否已初始化
     */
    fun isInitialized(): Boolean {
        return initialized
    }


    // ===== 子类实现 =====

    /**
     * 获取广告平台类型
     * 
     * @return 广告平台类型
     */
    public abstract fun getAdType(): Int

    /**
     * 准备阶段，默认不做任何操作
     * 
     * @param context 上下文
     */
    open fun onPrepare(context: Context) {
    }

    /**
     * 启动阶段
     * 
     * @param context 上下文
     */
    abstract fun onStart(context: Context)

    /**
     * 获取日志标签
     * 
     * @return 日志标签
     */
    abstract fun getLogTag(): String

    /**
     * 根据广告平台类型获取对应的策略 key
     * 
     * @return 策略 key
     */
    public fun getCacheKey(): String? {
        val result: String? = StrategyManager.getInstance().getStrategyForPlatform(getAdType())
        return result
    }

    companion object {
        /**
         * 分发到 PREPARE 阶段
         * 
         * @param instance 子类实例
         * @param context  上下文
         */
        public fun dispatchPrepare(instance: BaseAdLifecycle, context: Context) {
            doPrepare(instance, context)
        }

        /**
         * 分发到 START 阶段
         * 
         * @param instance 子类实例
         * @param context  上下文
         */
        public fun dispatchStart(instance: BaseAdLifecycle, context: Context) {
            doStart(instance, context)
        }

        /**
         * 执行子类的准备阶段
         * 
         * @param instance 子类实例
         * @param context  上下文
         */
        private fun doPrepare(instance: BaseAdLifecycle, context: Context) {
            instance.onPrepare(context)
        }

        /**
         * 执行子类的启动阶段
         * 
         * @param instance 子类实例
         * @param context  上下文
         */
        private fun doStart(instance: BaseAdLifecycle, context: Context) {
            instance.onStart(context)
        }
    }
}
