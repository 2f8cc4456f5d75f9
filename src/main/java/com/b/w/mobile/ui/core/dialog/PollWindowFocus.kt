package com.b.w.mobile.ui.core.dialog

import kotlinx.coroutines.delay
import logging.AdLog
import app.text2.StringDecoder

/**
 * Polls the dialog's window focus every 333 ms and reports each change
 * through onFocusChanged.
 */
internal suspend fun CommonProgressRPBDialog.pollWindowFocus() {
    delay(333)
    while (true) {
        val focus = binding.root.hasWindowFocus()
        AdLog.Logger.log(StringDecoder.decode("", "") + focus + StringDecoder.decode("", "") + shown)
        if (shown != focus) {
            if (focus) onFocusChanged(true) else onFocusChanged(false)
            shown = focus
        }
        delay(333)
    }
}
