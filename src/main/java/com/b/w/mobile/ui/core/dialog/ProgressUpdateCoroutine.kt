/*
 * Refreshes a reward-progress dialog after a 100 ms pause, using the wallet's ad count against a
 * goal of five ads. It fills the progress bar and the count text, then either sets a finished hint
 * or builds a hint with two colored ranges.
 */
package com.b.w.mobile.ui.core.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import app.text2.StringDecoder
import app.wallet.WalletManager
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.delay

internal suspend fun updateProgress(dialog: CommonProgressRPDialog) {
    delay(100)
    val walletRewardAdCount = WalletManager.getAdCount()
    // Integer percent of five: 3 ads gives 300 / 5 = 60.
    val progress = (walletRewardAdCount * 100) / 5
    dialog.binding.progressBar.progress = progress
    dialog.binding.coinCountText.text =
        dialog.getString(
            R.string.Ae7eeeA820e,
            walletRewardAdCount,
            5
        )
    if (walletRewardAdCount >= 5){
        dialog.binding.hintText.text = StringDecoder.decode("", "")
    }
    else{
        // coerceAtLeast keeps the remaining count at zero or more.
        val formatString = dialog.getString(R.string.Af4Aff911ff, 0.coerceAtLeast(5 - walletRewardAdCount))
        val spannableString = SpannableString(formatString)

        val color = Color.parseColor(StringDecoder.decode("", ""))
        // The first span starts at index 2 and ends where the marker string is found.
        spannableString.setSpan(FirstColorSpan(color), 2, spannableString.indexOf(StringDecoder.decode("", "")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val color2 = Color.parseColor(StringDecoder.decode("", ""))
        // The second span runs from three characters past the same marker to the end of the text.
        spannableString.setSpan(
            SecondColorSpan(color2),
            spannableString.indexOf(StringDecoder.decode("", "")) + 3,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dialog.binding.hintText.text = spannableString

    }
}
