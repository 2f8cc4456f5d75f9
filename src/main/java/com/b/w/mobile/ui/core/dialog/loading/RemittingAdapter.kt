/*
 * Shows each remittance step as a row with a waiting, spinning or done icon, and moves through the
 * steps by itself. bindItem picks the icon from the item's status and starts a rotation animator
 * for a status-2 row. When that animator finishes, it marks its item done, sets the next item to
 * status 2 and rebinds every row, which starts the next spin. The status field is changed in place
 * on the shared items list.
 */
package com.b.w.mobile.ui.core.dialog.loading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.model.status.StatusResult
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemRemittingDialogBinding

class RemittingAdapter(context: Context) : BaseRecyclerViewAdapter<StatusResult, ItemRemittingDialogBinding>(context) {

    override fun bindItem(viewBinding: ItemRemittingDialogBinding, data: StatusResult) {
        viewBinding.tvMessage.setText(data.title)
        // Status 1 and any unknown value both show the waiting icon. Only status 2 spins.
        when (data.status) {
            1 -> {
                viewBinding.ivStatus.setImageDrawable(context.getDrawable(R.drawable.ic_step_waiting))
            }

            2 -> {
                viewBinding.ivStatus.setImageDrawable(context.getDrawable(R.drawable.ic_step_loading))
                rotateImage(
                    viewBinding.ivStatus,
                    items.indexOf(data)
                )
            }

            3 -> {
                viewBinding.ivStatus.setImageDrawable(context.getDrawable(R.drawable.ic_step_done))
            }

            else -> {
                viewBinding.ivStatus.setImageDrawable(context.getDrawable(R.drawable.ic_step_waiting))
            }
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemRemittingDialogBinding {
        return ItemRemittingDialogBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    private fun rotateImage(iv: ImageView, position: Int) {
        val mRotateAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(
                iv, StringDecoder.decode("", ""), *floatArrayOf(
                    0f,
                    360f
                )
            )
        mRotateAnimator.setDuration(1000)
        mRotateAnimator.setInterpolator(LinearInterpolator())
        mRotateAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {//结束了
                // Worked example with statuses 2,1,1: the first spin leaves 3,2,1, the second
                // leaves 3,3,2, and the third leaves 3,3,3.
                items[position].status = 3
                // Only positions 0 and 1 move a follower to status 2, so the chain stops after the
                // third step.
                if (position < 2) {
                    items[position + 1].status = 2
                }
                // Rebinding every row draws the done icon and calls bindItem on the new status-2
                // row, which starts its spin.
                notifyDataSetChanged()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // Five repeats plus the first run give six one-second turns, so each step spins for about
        // six seconds before onAnimationEnd fires once.
        mRotateAnimator.repeatCount = 5
        mRotateAnimator.start()
    }
}
