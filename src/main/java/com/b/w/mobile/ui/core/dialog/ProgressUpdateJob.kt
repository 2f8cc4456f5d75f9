/*
 * After a short delay, reads the stored ad count and shows progress toward a goal of 5. It sets
 * the bar, the count text and a tip. The tip is a fixed message once the goal is reached, or
 * otherwise a remaining-count message with two colored parts.
 */
package com.b.w.mobile.ui.core.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import app.text2.StringDecoder
import app.wallet.WalletPrefs
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.delay

/**
 * Shows the progress towards the goal of 5 and how many are still left.
 */
suspend fun CommonProgressRPDialog.runProgressUpdate() {
    delay(100)
    val adCount = WalletPrefs.getAdCount()
    // Integer math: 3 ads gives 3*100/5 = 60, and counts above 5 give over 100.
    binding.progressBar.progress = adCount * 100 / 5
    binding.coinsText.text = getString (
            R.string.Ae7eeeA820e,
        adCount,
        5
    )

    if (adCount >= 5) {
        binding.tipText.text = StringDecoder.decode("", "")
    } else {
        val value = (5 - adCount).coerceAtLeast(0)

        val text = SpannableString (
            getString(R.string.Af4Aff911ff, value)
        )
        val color = Color.parseColor(StringDecoder.decode("", ""))
        // The first color runs from index 2 to the marker; the second runs from three characters
        // past it to the end.
        text.setSpan(PlainClickSpan(color), 2, text.indexOf(StringDecoder.decode("", "")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val color2 = Color.parseColor(StringDecoder.decode("", ""))
        text.setSpan(PlainClickSpan(color2), text.indexOf(StringDecoder.decode("", "")) + 3, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tipText.text = text
    }
}
