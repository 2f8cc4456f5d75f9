/*
 * Binds one task row for a day: the name, a percent progress bar and text, the reward, a divider,
 * timeline lines and an action button. The button's state depends on how the task's day compares
 * with currentDay and whether the task is complete and already claimed. Button clicks go through
 * the companion onTaskClicked to dayTaskOption. First-row and last-row checks compare data by
 * equality with items.first() and items.last().
 */
package com.b.w.mob.ui.brivelin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.BriveLinDayTask
import views.setGone
import views.setVisible
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinDayTaskBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import brivelin.day.DayTaskListener as NoviceAwardDayTaskOption
import app.text2.StringDecoder

class BriveLinDayTaskAdapter(
    context: Context,
    private val currentDay: Int,
    private val dayTaskOption: NoviceAwardDayTaskOption
) : BaseRecyclerViewAdapter<BriveLinDayTask, ItemBriveLinDayTaskBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemBriveLinDayTaskBinding {
        return ItemBriveLinDayTaskBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemBriveLinDayTaskBinding, data: BriveLinDayTask) {
        viewBinding.taskName.text = data.taskName

        // Integer percent, for example 3 of 4 gives 300 / 4 = 75 and 1 of 3 gives 33.
        viewBinding.progressBar.progress =
            (data.taskProgressCurrent * 100) / data.taskProgressTotal
        viewBinding.progressText.text = context.getString(R.string.novice_award_task_progress, data.taskProgressCurrent, data.taskProgressTotal)
        // A task counts as complete only when current exactly equals total; any other value takes
        // the else branch.
        if (data.taskProgressCurrent == data.taskProgressTotal) {
            viewBinding.progressText.setTextColor(Color.WHITE)
        } else {
            viewBinding.progressText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        }
        viewBinding.rewardText.text = context.getString(R.string.novice_award_reward, data.taskReward)

        // The last row has no divider beneath it.
        viewBinding.divider.visibility = if (items.last() == data ) GONE else VISIBLE

        (viewBinding.taskName.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            context.resources.getDimension(
                if (items.first() == data ) com.b.w.mobile.ui.core.R.dimen.first_item_top_margin else com.b.w.mobile.ui.core.R.dimen.item_top_margin
            ).toInt()

        // Future days show a disabled locked button. On currentDay and past days, a claimed
        // complete task shows only actionIcon, and an unclaimed complete task shows an enabled
        // claim button. An incomplete task shows an in-progress image on currentDay and a default
        // image on a past day; for example, with currentDay 3, an incomplete day 1 task gets
        // ic_task_default.
        when {
            data.day > currentDay -> {
                viewBinding.actionButton.isEnabled = false
                viewBinding.actionButton.setVisible()
                viewBinding.actionIcon.setGone()
                viewBinding.actionButton.setImageResource(R.drawable.ic_task_locked)
            }
            data.day == currentDay -> {
                if (data.taskProgressCurrent == data.taskProgressTotal) {
                    if (data.taskReceive) {
                        viewBinding.actionButton.isEnabled = false
                        viewBinding.actionButton.setGone()
                        viewBinding.actionIcon.setVisible()
                    } else {
                        viewBinding.actionButton.isEnabled = true
                        viewBinding.actionButton.setVisible()
                        viewBinding.actionIcon.setGone()
                        viewBinding.actionButton.setImageResource(R.drawable.ic_task_claim)
                    }
                } else {
                    viewBinding.actionButton.isEnabled = true
                    viewBinding.actionButton.setVisible()
                    viewBinding.actionIcon.setGone()
                    viewBinding.actionButton.setImageResource(R.drawable.ic_task_in_progress)
                }
            }
            else -> {
                if (data.taskProgressCurrent == data.taskProgressTotal) {
                    if (data.taskReceive) {
                        viewBinding.actionButton.isEnabled = false
                        viewBinding.actionButton.setGone()
                        viewBinding.actionIcon.setVisible()
                    } else {
                        viewBinding.actionButton.isEnabled = true
                        viewBinding.actionButton.setVisible()
                        viewBinding.actionIcon.setGone()
                        viewBinding.actionButton.setImageResource(R.drawable.ic_task_claim)
                    }
                } else {
                    viewBinding.actionButton.isEnabled = true
                    viewBinding.actionButton.setVisible()
                    viewBinding.actionIcon.setGone()
                    viewBinding.actionButton.setImageResource(R.drawable.ic_task_default)
                }
            }
        }
        // The listener is set on every bind, so a recycled view reports the task bound to it now
        // rather than an earlier one.
        viewBinding.actionButton.setOnClickListener {
            onTaskClicked(data, this@BriveLinDayTaskAdapter, it)
        }

        if (data.taskProgressCurrent == data.taskProgressTotal) {
            viewBinding.statusIcon.setImageResource(R.drawable.ic_status_done)
        } else {
            viewBinding.statusIcon.setImageResource(R.drawable.ic_status_pending)
        }
        // Both lines are made visible first so a recycled row doesn't keep a line hidden from an
        // earlier position. A lone row matches both first and last, so it hides both lines.
        viewBinding.topLine.setVisible();
        viewBinding.bottomLine.setVisible();
        if (items.first() == data) {
            viewBinding.topLine.setGone()
        }
        if (items.last() == data) {
            viewBinding.bottomLine.setGone()
        }
    }

    /**
     * Within the class, the companion can read the adapter's private currentDay and dayTaskOption
     * through the adapter instance passed in.
     */
    private companion object {
        // A completed, unclaimed task is selected; any other click is reported as an update.
        fun onTaskClicked(
            data: BriveLinDayTask,
            adapter: BriveLinDayTaskAdapter,
            view: View
        ) {
            if (data.taskProgressCurrent == data.taskProgressTotal) {
                if (!data.taskReceive) {
                    adapter.dayTaskOption.onTaskSelected(data)
                } else {
                    adapter.dayTaskOption.onTaskUpdated(
                        data,
                        data.day < adapter.currentDay && data.taskProgressCurrent != data.taskProgressTotal
                    )
                }
            } else {
                // This flag is true only for an incomplete task from a past day. For example, a
                // day 2 task at 5 of 10 with currentDay 3 gives true, while the same task on day 3
                // gives false.
                adapter.dayTaskOption.onTaskUpdated(data, data.day < adapter.currentDay && data.taskProgressCurrent != data.taskProgressTotal)
            }
        }
    }
}
