package com.b.w.mobile.ui.core.dialog

import AdLog.Logger
import app.text2.StringDecoder
import kotlinx.coroutines.delay

/**
 * Polls the window focus every 333 ms and reports each change to the dialog.
 */
suspend fun CommonProgressRPDialog.watchWindowFocus() {
    delay(333)
    while (true) {
        val focus = binding.layout.hasWindowFocus()
        Logger.log(StringDecoder.decode("", "") + focus + StringDecoder.decode("", "") + shown)
        if (shown != focus) {
            if (focus) {
                setFocusState(true)
            } else  {
                setFocusState(false)
            }
            shown = focus
        }
        delay(333)
    }
}
