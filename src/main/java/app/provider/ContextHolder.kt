/*
 * Holds one lazily created holder for the context that ChannelProvider sets, and get, getInstance,
 * Factory.create and Factory.get all return that same object. Reading context before it is set
 * throws UninitializedPropertyAccessException.
 */
package app.provider

import android.content.Context

class ContextHolder {
    companion object {
        //单例类中的对象，没必要每次都创建，懒加载
        val instance: ContextHolder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ContextHolder() }

        // The other names callers reach the one holder by.
        fun get(): ContextHolder = instance
        @JvmName("instanceOf")
        fun getInstance(): ContextHolder = instance
        val factory: Factory get() = Factory
        @JvmName("factoryOf")
        fun getFactory(): Factory = Factory
    }

    object Factory {
        fun create(): ContextHolder = instance
        fun get(): ContextHolder = instance
        /**
         * Throws like the getters below if the provider has not set the context yet.
         */
        fun getContext(): Context = instance.context
    }

    //非空属性懒加载
    lateinit var context: Context

    fun getAppContext(): Context {
        return context
    }

    fun requireContext(): Context = context
}
