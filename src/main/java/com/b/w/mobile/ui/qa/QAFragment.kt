/*
 * Runs a two-choice quiz screen. It initializes the question database, starts collectors on the
 * view model's counter and item flows, then sets a config and asks for items to load. Each emitted
 * item fills the question text and puts the correct and incorrect answers on the two buttons in
 * random order, marking the correct one by its tag. The fragment handles both buttons' clicks
 * itself, comparing the clicked button's tag to tell a right answer from a wrong one.
 */
package com.b.w.mobile.ui.qa

import media.PrizeWheelViewModel
import media.SoundManager
import quamerex.QuameRex
import app.qa.db.QaDatabaseInitializer
import app.text2.StringDecoder
import analytics.Analytics
import animation.ShakeAnimations
import app.ads2.showRpDialog
import CalmeTo.RewardListener
import Deee9695Dee.ActivityCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.qa.databinding.FragmentQaBinding

class QAFragment : BaseFragment<FragmentQaBinding>(), View.OnClickListener {
    /**
     * Scoped to this fragment through viewModels(), so the same instance is kept across
     * configuration changes.
     */
    private val viewModel: QAFragmentViewModel by viewModels()
    /**
     * Built lazily on first access; in this fragment that happens only in onPause or onDestroy.
     */
    private val timer: PrizeWheelViewModel by lazy { PrizeWheelViewModel() }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQaBinding {
        return FragmentQaBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        QaDatabaseInitializer.initialize(requireContext())

        // launchWhenCreated suspends collection while the lifecycle is below CREATED; each counter
        // value is formatted into the qa_hint string.
        lifecycleScope.launchWhenCreated {
            viewModel.counterFlow.collect {
                binding.tvQaHint.text =
                    getString(R.string.qa_hint, it)
            }
        }

        binding.btnAnswer0.setOnClickListener(this)
        binding.btnAnswer1.setOnClickListener(this)
        lifecycleScope.launchWhenCreated {
            viewModel.itemFlow.collect {
                // A null item changes nothing, so the previous question and answers stay on
                // screen.
                it?.let { qaItem ->
                    binding.tvQuestion.text = qaItem.question
                    // Place the correct answer on a randomly chosen button
                    when ((1..2).random()) {
                        1 -> {
                            showCorrectAnswer(binding.btnAnswer0, qaItem.answerCorrect)
                            showWrongAnswer(binding.btnAnswer1, qaItem.answerIncorrect, )
                        }

                        2 -> {
                            showCorrectAnswer(binding.btnAnswer1, qaItem.answerCorrect)
                            showWrongAnswer(binding.btnAnswer0, qaItem.answerIncorrect)
                        }

                    }
                }

            }
        }

        // Runs after both collectors are launched, so items produced by loadItems reach the item
        // collector.
        viewModel.updateConfig(QuameRex(5))
        viewModel.loadItems()
    }

    private fun showCorrectAnswer(button: Button, text: String) {
        button.setBackgroundResource(R.drawable.bg_answer_button)
        button.text = text
        // The tag marks this button as correct; onClick compares against the same decoded value.
        button.tag = StringDecoder.decode("", "")
    }

    private fun showWrongAnswer(button:Button, text: String) {

        button.setBackgroundResource(R.drawable.bg_answer_button)
        button.text = text
        // Both buttons are reused for every item, so this overwrites any tag left from an earlier
        // question.
        button.tag = ""
    }

    override fun onClick(v: View) {
        if (v.tag == StringDecoder.decode("", "")) {
            // The attempts value is read before the reward dialog can increment it.
            Analytics.track(
                StringDecoder.decode("", ""), extras = mapOf(StringDecoder.decode("", "") to viewModel.attempts)
            )
            v.setBackgroundResource(R.drawable.bg_answer_correct)

            // The extra attempt is granted only once, by reward or by dismissal
            var rewarded = false
            val dialog = commonProgressRewardDialog(StringDecoder.decode("", ""))
            dialog.bindRewardListener(object : RewardListener {
                override fun onReward() {
                    if (!rewarded) {
                        rewarded = true
                        viewModel.incrementAttempts()
                    }
                }
            })
            dialog.setOnDismissListener(object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    if (!rewarded) {
                        rewarded = true
                        viewModel.incrementAttempts()
                    }
                }
            })

            // The child fragment manager is passed in both manager positions of showRpDialog.
            val manager = childFragmentManager
            showRpDialog(
                "",
                "",
                manager,
                "",
                "",
                dialog,
                manager
            )
        } else {
            Analytics.track(StringDecoder.decode("", ""))
            // createDefaultShake may return null, and the safe call then skips the animation while
            // the sound still plays.
            ShakeAnimations.createDefaultShake(v)?.start()
            SoundManager.play(com.b.w.mobile.ui.core.R.raw.wrong_answer)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the lazily created object when the fragment is destroyed; this first access
        // creates it if onPause never ran.
        timer.release()
    }

    override fun onPause() {
        super.onPause()
        timer.pause()
    }
}
