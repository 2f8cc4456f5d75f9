/*
 * Runs a lucky-draw wheel over a 3x3 grid of reward cells. startDraw chooses the target cell and
 * starts a ValueAnimator. Each animation frame goes through updateSelectedIndex, which moves
 * selectedIndex clockwise around the eight outer cells for observers to read. The animator's end
 * listener then reports that the draw has finished.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Application
import android.view.animation.AccelerateDecelerateInterpolator
import app.model.reward.RewardConfig
import app.model.status.OnFinishedListener as LuckyDrawCallback
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class LuckyDrawViewModel(application: Application) : BaseViewModel(application) {
    val cashItems = MutableStateFlow<List<RewardConfig>>(mutableListOf())
    /**
     * A value of -1 means no cell is highlighted until the first draw updates it.
     */
    val selectedIndex = MutableStateFlow(-1)

    init {
        // Each list index is a grid position, read row by row; index 4 is the centre cell, which
        // the wheel path never visits.
        cashItems.value = mutableListOf<RewardConfig>().apply {
            add(0, RewardConfig(2000, true))
            add(1, RewardConfig(100, true))
            add(2, RewardConfig(0, true))
            add(3, RewardConfig(30, true))
            add(4, RewardConfig(0, false))
            add(5, RewardConfig(200, true))
            add(6, RewardConfig(300, true))
            add(7, RewardConfig(1000, true))
            add(8, RewardConfig(0, true))
        }
    }


    fun startDraw(endCashNum: Int, luckyDrawCallback: LuckyDrawCallback) {

        // A zero amount picks one of the two outer zero-amount cells, 2 or 8, at random; any other
        // amount uses the first cell whose cashNum matches.
        val targetIndex = if (endCashNum != 0)
            cashItems.value.indexOfFirst { it.cashNum == endCashNum }
        else {
            listOf(2, 8).random()
        }
        val indexOfTarget = wheelOrder.indexOf(targetIndex)
        // The animation runs four full laps plus the target's position on the path. For example,
        // 1000 is cell 7 at path position 5, so finalStep is 37, and 37 % 8 = 5 maps back to cell
        // 7.
        val finalStep = wheelOrder.size * 4 + indexOfTarget
        val anim = ValueAnimator.ofInt(finalStep)
        anim.addUpdateListener { updateSelectedIndex(this, it) }

        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.duration = 4_000L
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Android also calls onAnimationEnd after cancel(), so the callback fires for
            // cancelled draws as well.
            override fun onAnimationEnd(animation: Animator) {
                luckyDrawCallback.onFinished()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })
        anim.start()
    }


    private fun updateSelectedIndex(viewModel: LuckyDrawViewModel, anim: ValueAnimator) {
        val animValue = anim.animatedValue as Int
        // The modulo folds the growing step count onto the eight path cells.
        viewModel.selectedIndex.value = viewModel.wheelOrder[animValue % viewModel.wheelOrder.size]
    }

    // Outer cells of the 3x3 grid in clockwise order
    private val wheelOrder = listOf(0, 1, 2, 5, 8, 7, 6, 3)

    fun onDrawResult(endCashNum: Int) {

    }

}
