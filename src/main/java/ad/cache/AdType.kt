package ad.cache

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 广告类型
 */
// AnnotationRetention 有以下几种
// AnnotationRetention.SOURCE 只在源文件（.java、.kt 等）中有效，会被编译器抛弃；
// AnnotationRetention.BINARY 在源码中有效，编译之后的 .class 文件中也有效；
// AnnotationRetention.RUNTIME 始终有效。
@MustBeDocumented
@Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.CLASS,
        AnnotationTarget.PROPERTY
)
@Retention(AnnotationRetention.SOURCE)
annotation class AdType {
    companion object {
        const val NONE = 0
        const val SPLASH = 1 //开屏
        const val INTERSTITIAL = 2 //插屏
        const val REWARDED = 3 //激励
        const val NATIVE = 4 //信息流
        const val BANNER = 5 //底仓banner
        const val DRAW = 6 //draw视频
    }
}
