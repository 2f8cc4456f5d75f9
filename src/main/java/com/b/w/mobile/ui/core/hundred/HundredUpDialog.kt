/*
 * Shows a dialog that, each time its view is set up, takes the next step of a stored counter and
 * turns it into an amount through PeriodTracker. It passes that amount to
 * PeriodTracker.advanceStoredTime and shows the amount, the returned figure and what is left of
 * that figure up to 10000. onViewReady fills and colors all the text and sets up the animation.
 * The animation is cancelled on pause, and the confirm button logs an event and closes the dialog.
 */
package com.b.w.mobile.ui.core.hundred

import BelvoRa.PeriodTracker
import prefs.PreferenceStore
import analytics.Analytics
import app.text2.StringDecoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogHundredUpBinding
import kotlin.jvm.JvmStatic

class HundredUpDialog : BaseDialog<DialogHundredUpBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogHundredUpBinding {
        // Passing false means the inflated view is not attached to container here.
        return DialogHundredUpBinding.inflate(inflater, container, false)
    }

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun onViewReady() {
        with(binding) {
            val prefs = PreferenceStore.getInstance()

            // Read the stored counter and store the next value for the following show
            val currentLevel = prefs.getInt(StringDecoder.decode("", ""), 1)
            // The amount comes from the counter as read, before the increment below, so a first
            // show with nothing stored uses level 1.
            val weight = PeriodTracker.lookupWeight(currentLevel).toLong()
            // Every run of onViewReady moves the counter on by one, so building the view again for
            // the same dialog adds a further amount.
            prefs.putInt(StringDecoder.decode("", ""), currentLevel + 1)

            val formattedValue = PeriodTracker.formatMoney(weight)
            val text1 = String.format(
                StringDecoder.decode("", ""),
                formattedValue
            )
            // Only the formatted amount inside text1 gets the hundred_up_amount color; the rest of
            // the text is left as it is.
            counterText.text = PeriodTracker.highlightText(
                requireContext(), R.color.hundred_up_amount, text1, formattedValue
            )

            // The value returned here, not one read again from storage, feeds both valueText and
            // the remaining figure below.
            val newDisplayedEpoch = PeriodTracker.advanceStoredTime(weight)
            valueText.text = PeriodTracker.formatMoney(newDisplayedEpoch)

            // Example: a returned 9200 leaves 800; nothing here clamps the result, so a value
            // above 10000 gives a negative remainder.
            val remainingEpoch = 10000L - newDisplayedEpoch
            val formattedRemaining = PeriodTracker.formatMoney(remainingEpoch)
            val text2 = String.format(StringDecoder.decode("", ""), formattedRemaining)
            remainingText.text = PeriodTracker.highlightText(
                requireContext(), R.color.hundred_up_remaining, text2, formattedRemaining
            )

            animationView.setAnimation(StringDecoder.decode("", ""))
            animationView.setImageAssetsFolder(StringDecoder.decode("", ""))

            confirmButton.setOnClickListener { onConfirmClick(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the animation while the dialog is paused; nothing here starts it again on resume.
        binding.animationView.cancelAnimation()
    }

    private fun onConfirmClick(view: View) {
        Analytics.logEvent(StringDecoder.decode("", ""))
        dismiss()
    }

    companion object Factory {
        @JvmStatic
        fun create(): HundredUpDialog = HundredUpDialog()
    }
}
