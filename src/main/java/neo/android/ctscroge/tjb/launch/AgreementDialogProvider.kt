/*
 * Each call builds a new AgreementDialog; no instance is cached or reused.
 */
package neo.android.ctscroge.tjb.launch

import neo.android.ctscroge.tjb.main.AgreementDialog

/**
 * 处理“协议对话框”的提供者实现：无参构造，返回新实例。
 */
object AgreementDialogProvider : () -> AgreementDialog {
    override fun invoke(): AgreementDialog {
        return AgreementDialog()
    }
}
