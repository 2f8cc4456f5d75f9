/*
 * Base for novice reward dialogs, whose subclasses implement onRewardReady.
 */
package com.b.w.mobile.ui.core.novice

import app.ad.FirstTaskManager
import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.BaseDialog

abstract class BaseNoviceRewardDialog<VB : ViewBinding> : BaseDialog<VB>() {
    fun markRewardShown() {
        // Sets a flag shared through FirstTaskManager; nothing here resets it.
        FirstTaskManager.initialized = true
    }

    abstract fun onRewardReady()
}
