package app.permission

import android.annotation.SuppressLint
import android.content.Context

/**
 * 应用上下文持有对象
 *
 * 【设计目的】
 * - 提供全局单例的 Context 访问
 * - 在多个工具类中共享 Context（如 ToastHelper）
 *
 * 【使用方式】
 * - 设置：AppContext.setAppContext(context)
 * - 获取：AppContext.context
 *
 * 【注意事项】
 * - 未调用 setAppContext() --> appContext=null --> 读取 context 抛异常
 */
object AppContext {

    /**
     * 全局 Context
     *
     * 【@SuppressLint 注解说明】
     * - 抑制 Lint 警告：Android Lint 检测静态字段持有 Context（潜在内存泄漏）
     *
     * 【可空类型说明】
     * - 使用 Context?（可空类型），未初始化时为 null
     */
    @SuppressLint("StaticFieldLeak")
    var appContext: Context? = null
        private set

    /**
     * 设置 Context
     *
     * - 多次调用会覆盖旧值
     *
     * @param context 要保存的上下文
     */
    fun setAppContext(context: Context) {
        appContext = context
    }

    /**
     * 获取已保存的 Context
     *
     * @return 已保存的 Context（不可空）
     *
     * @throws NullPointerException 未调用 setAppContext() 初始化
     */
    val context: Context get() =  appContext!!
}
