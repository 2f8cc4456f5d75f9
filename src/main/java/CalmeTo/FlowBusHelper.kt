/*
 * Wraps event posting on a FlowBusCore behind a null check. Each entry point runs
 * Intrinsics.checkNotNullExpressionValue on part3, using a message that StringDecoder builds from
 * part1 and part2, and then passes eventName, type and time to core.post. postEvent and send add
 * nothing of their own and delegate to post unchanged.
 */
package CalmeTo

import app.text2.StringDecoder
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlin.jvm.internal.Intrinsics

object FlowBusHelper {
    /**
     * 校验 [part3] 非空后, 通过 [core] 发送事件
     *
     * @param part1 非空校验提示信息的第一段解码参数
     * @param part2 非空校验提示信息的第二段解码参数
     * @param part3 需要校验非空的值
     * @param type 事件类型
     */
    @JvmStatic
    fun post(part1: String, part2: String, part3: String?, core: FlowBusCore, eventName: String, type: Any, time: Long) {
        // If part3 is null this throws before core.post runs, so no event is posted. The message
        // is decoded on every call, even when part3 is not null.
        Intrinsics.checkNotNullExpressionValue(part3, StringDecoder.decode(part1, part2))
        core.post(eventName, type, time)
    }

    @JvmStatic
    fun postEvent(part1: String, part2: String, part3: String?, core: FlowBusCore, eventName: String, type: Any, time: Long) =
        post(part1, part2, part3, core, eventName, type, time)

    @JvmStatic
    fun send(part1: String, part2: String, part3: String?, core: FlowBusCore, eventName: String, type: Any, time: Long) =
        post(part1, part2, part3, core, eventName, type, time)
}
