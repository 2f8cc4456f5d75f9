/*
 * Waits 100 ms, then redraws the progress bar, the texts and the action button from the ad count
 * against a fixed total of 5. On completion the button gets its done image, is disabled and stops
 * bouncing. Otherwise it is enabled and animated.
 */
package com.b.w.mobile.ui.core.wallet

import app.constants.TaskManagerImpl
import app.permission.TimeUtils
import app.response.json.TimeSync
import app.wallet.WalletManager
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.delay

/**
 * 刷新钱包进度显示与广告按钮状态
 *
 * 延迟 100ms 后更新进度条 / 文字 / 按钮状态；满足完成条件时按钮换图、禁用并结束动画，
 * 否则按钮可点击并启动动画。
 */
internal suspend fun WalletFragment.refreshProgress() {
    delay(100L)
    val adProgress = WalletManager.getAdCount()
    val totalDays = 5
    // This is integer math, so 3 ads gives 300 / 5 = 60.
    binding.progressBar.progress = adProgress * 100 / totalDays
    binding.progressText.text = getString(R.string.Ae7eeeA820e, adProgress, totalDays)
    binding.tipText.text = getString(R.string.BxxBx6x411x, totalDays)
    // 86_400_000 ms is one day, so the task counts as completed when zeroTime equals the start of
    // the next day.
    val isCompleted = TaskManagerImpl.zeroTime == TimeUtils.startOfDay(TimeSync.elapsedMillis()) + 86_400_000
    if (isCompleted) {
        binding.actionButton.setImageResource(R.drawable.Dttt6t67Dt)
        binding.actionButton.isEnabled = false
        bounceAnimator.end()
    } else {
        binding.actionButton.setImageResource(R.drawable.DuuD0uuu881)
        binding.actionButton.isEnabled = true
        bounceAnimator.start()
    }
}
