package com.b.w.mobile.ui.core

// The task reward dialogs' factories and the variant readers they use, moved out of DialogFactory.kt as they were
// (same package, same names): they build with the reward dialogs, while the rest of DialogFactory.kt waits for the
// novice and wallet screens.

import config.ConfigManager
import app.text2.StringDecoder
import variant.VariantConfig
import com.b.w.mobile.ui.core.dialog.AgainRewardBDialog
import com.b.w.mobile.ui.core.dialog.AgainRewardDialog
import com.b.w.mobile.ui.core.dialog.BaseRPDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPDialog

fun againRewardDialog(coinNum:Int, taskPosition: String? = null): BaseRPDialog<*> = if (taskVariant()==StringDecoder.decode("", "")) {
    AgainRewardDialog.create(coinNum, taskPosition)
} else {
    AgainRewardBDialog.create(coinNum, taskPosition)
}

fun commonProgressRewardDialog(taskPosition: String, novice:Boolean = false): BaseRPDialog<*> = if (taskVariant()==StringDecoder.decode("", "")) {
    CommonProgressRPDialog.create(taskPosition, novice)
} else {
    CommonProgressRPBDialog.create(taskPosition, novice)
}

fun taskVariant(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}

fun currentVariant(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}
