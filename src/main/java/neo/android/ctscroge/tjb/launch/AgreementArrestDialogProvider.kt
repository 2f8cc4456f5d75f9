/*
 * Each call builds a new AgreementArrestDialog, so no dialog instance is shared between shows.
 */
package neo.android.ctscroge.tjb.launch

import neo.android.ctscroge.tjb.main.AgreementArrestDialog

/**
 * 处理“启动停止对话框”的提供者实现：无参构造，返回新实例。
 */
object AgreementArrestDialogProvider : () -> AgreementArrestDialog {
    override fun invoke(): AgreementArrestDialog {
        return AgreementArrestDialog()
    }
}
