/*
 * Shows the second guide step as a full-screen dialog that cannot be cancelled. Its panel slides
 * into place, it shows the user's nickname, and it lists three day modes: 3, 7 and 14. Each row is
 * a ModeItem bound by the inner adapter. Tapping a row logs the chosen day and stores it through
 * BriveLinDayManager. It then starts BriveLinActivity, plays a click sound and removes this dialog
 * from the fragment manager.
 */
package com.b.w.mob.ui.brivelin

import brivelin.day.BriveLinDayManager
import sound.SoundManager
import statusbar.StatusBarHelper
import analytics.Analytics
import app.text2.StringDecoder
import app.userinfo.UserManager
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mob.ui.brivelin.databinding.DialogBriveLinGuide2Binding
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinGuide2ModeBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

class BriveLinGuide2Dialog : BaseDialog<DialogBriveLinGuide2Binding>() {

    /**
     * Holds the string resources for a row's title and hint, along with the day count that gets
     * stored when that row is picked.
     */
    data class ModeItem(val titleRes: Int, val hintRes: Int, val day: Int)

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0f

    override fun onViewReady() {
        StatusBarHelper.setFullScreen(requireActivity(), false)
        setCancelOnTouchOutside(false)
        setCancelable(false)
        // translationY runs from the slide-offset dimension down to 0 over 700 ms. With a positive
        // offset, the panel starts that far below its place and moves up into position.
        ValueAnimator.ofFloat(resources.getDimension(com.b.w.mobile.ui.core.R.dimen.dialog_slide_offset), 0f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.panel.translationY = value
            }
            duration = 700
            start()
        }
        // If userInfoFlow has no value, or the user has no nickname, the safe calls give null and
        // the view gets null text.
        binding.nicknameText.text = UserManager
            .userInfoFlow
            .value
            ?.nickname
        binding.recyclerView.adapter = BriveLinGuide2ListAdapter(requireContext())
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBriveLinGuide2Binding {
        return DialogBriveLinGuide2Binding.inflate(inflater, container, false)
    }

    /**
     * The adapter is an inner class so that it can call getString and remove the outer dialog.
     */
    inner class BriveLinGuide2ListAdapter(context: Context) : BaseRecyclerViewAdapter<ModeItem, ItemBriveLinGuide2ModeBinding>(context) {

        /**
         * The list is fixed when the adapter is built, and the rows appear in this order.
         */
        init {
            setItems(
                listOf(
                    ModeItem(R.string.novice_award_mode_3_title, R.string.novice_award_mode_3_hint, 3),
                    ModeItem(R.string.novice_award_mode_7_title, R.string.novice_award_mode_7_hint, 7),
                    ModeItem(R.string.novice_award_mode_14_title, R.string.novice_award_mode_14_hint, 14),
                )
            )
        }

        override fun createBinding(parent: ViewGroup, viewType: Int): ItemBriveLinGuide2ModeBinding {
            return ItemBriveLinGuide2ModeBinding.inflate(LayoutInflater.from(context), parent, false)
        }

        override fun bindItem(viewBinding: ItemBriveLinGuide2ModeBinding, data: ModeItem) {
            // The colored span runs from index 0 through the first match of the marker, including
            // it. For example, a match at index 2 colors indices 0 to 2, since the end index of 3
            // is exclusive. If there is no match, indexOf gives -1, so the span has zero length
            // and nothing is colored.
            val string = SpannableString(this@BriveLinGuide2Dialog.getString(data.titleRes))
            string.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                0, string.indexOf(StringDecoder.decode("", "")) + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            viewBinding.titleText.text = string
            viewBinding.hintText.setText(data.hintRes)
            viewBinding.itemLayout.setOnClickListener {
                Analytics.track(StringDecoder.decode("", ""), params = mapOf(StringDecoder.decode("", "") to data.day))
                // The chosen day mode is stored before BriveLinActivity is started.
                BriveLinDayManager.setDayMode(data.day)
                context.startActivity(Intent(context, BriveLinActivity::class.java))
                SoundManager.play(com.b.w.mobile.ui.core.R.raw.click_sound)
                // The dialog removes itself with commitAllowingStateLoss, so a tap made after
                // state is saved does not throw.
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(this@BriveLinGuide2Dialog)
                    .commitAllowingStateLoss()
            }
        }
    }
}
