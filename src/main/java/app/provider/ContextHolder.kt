package app.provider

import android.content.Context

class ContextHolder {
    companion object {
        //单例类中的对象，没必要每次都创建，懒加载
        val instance: ContextHolder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ContextHolder() }
    }

    //非空属性懒加载
    lateinit var context: Context

    fun getAppContext(): Context {
        return context
    }
}
