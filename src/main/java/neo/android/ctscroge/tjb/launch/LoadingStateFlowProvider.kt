/*
 * Each call returns a separate flow that starts at null, a third value besides true and false.
 */
package neo.android.ctscroge.tjb.launch

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * StateFlow 提供者：无参构造，创建初始值为 null 的 MutableStateFlow<Boolean?>。
 */
object LoadingStateFlowProvider : () -> MutableStateFlow<Boolean?> {
    override fun invoke(): MutableStateFlow<Boolean?> {
        return MutableStateFlow<Boolean?>(null)
    }
}
