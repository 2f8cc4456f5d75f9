/*
 * A full-screen dialog that shows a remitted amount beside a spinning header image and a
 * three-step progress list. onViewReady fills in the amount and hands the step list to
 * RemittingAdapter, which advances the steps as each spin finishes. It then starts an endless spin
 * on the header image. The amount, the list and the adapter are all created lazily, on first use
 * inside onViewReady.
 */
package com.b.w.mobile.ui.core.dialog.loading

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.model.status.StatusResult
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogRemittingBinding

/**
 * cancelable is a constructor argument, so a dialog re-created by the fragment framework through
 * the no-argument constructor falls back to false.
 */
class RemittingDialog(private val cancelable: Boolean = false) :
    BaseDialog<DialogRemittingBinding>() {

    /**
     * With no arguments the amount is 1332; with arguments but no matching key it is 0. The value
     * is in hundredths, so 1332 is shown as 13.32.
     */
    private val amountLazy = lazy { arguments?.getInt(StringDecoder.decode("", ""), 0) ?: 1332 }

    private val amount by amountLazy

    private val itemsLazy = lazy {
        // The first step starts at status 2 so its spin begins at once, and the other two wait at
        // status 1.
        listOf(
            StatusResult(
                2,
                StringDecoder.decode("", "")
            ),
            StatusResult(
                1,
                StringDecoder.decode("", "")
            ),
            StatusResult(
                1,
                StringDecoder.decode("", "")
            )
        )
    }

    private val items by itemsLazy

    /**
     * requireActivity throws unless the dialog is attached, so the adapter must first be touched
     * in onViewReady or later.
     */
    private val adapterLazy = lazy { RemittingAdapter(requireActivity()) }

    private val adapter by adapterLazy

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRemittingBinding {
        // The inflater passed in is ignored. A LayoutInflater is fetched as a system service of
        // the dialog's context, and the cast throws if that service has another type.
        val inflater = requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater
        return DialogRemittingBinding.inflate(inflater, container, false)
    }

    override fun isTrackingEnabled(): Boolean = false

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(cancelable)

        binding.tvAmount.text = (amount.toFloat() / (100)).toString()
        adapter.updateItems(items, true)
        binding.rvSteps.adapter = adapter
        startRotation(binding.ivLoading)
    }

    private fun startRotation(iv: ImageView) {
        val mRotateAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(
                iv, StringDecoder.decode("", ""), *floatArrayOf(
                    0f,
                    360f
                )
            )
        mRotateAnimator.setDuration(1000)
        mRotateAnimator.setInterpolator(LinearInterpolator())
        // A repeat count of -1 is ValueAnimator.INFINITE, so the header turns once per second with
        // no end listener.
        mRotateAnimator.repeatCount = -1
        mRotateAnimator.start()
    }

    override fun getDimAmount(): Float = 0f

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Any earlier copy of this fragment is removed before showing. Every exception is
            // swallowed, so a failed show leaves no trace.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (_: Exception) {
        }
    }
}
