package com.b.w.mobile.ui.crossword

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import analytics.Analytics
import android.animation.Animator
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.showRpDialog
import Deee9695Dee.ActivityCallback
import Deee9695Dee.ValueReceiver
import app.clue.DatabaseInitializer as ClueDatabase
import ZenteTia.LevelTimes
import app.permission.Toaster
import app.permission.setGone
import app.permission.setVisible
import app.prize.PrizeWheelViewModel
import app.prize.SoundManager
import app.progress.ui.TextLogger
import CalmeTo.RewardListener
import app.statusbar.StatusBarHelper
import app.text2.StringDecrypter
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.crossword.databinding.FragmentCrosswordBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CrosswordFragment : BaseFragment<FragmentCrosswordBinding>(), ValueReceiver<String>,
    CrosswordView.AnswerRightListener {


    override fun onAnswerRightAnimEnd() {
        viewModel.loadCurrentPage()
    }

    private val optionsAdapter by lazy {
        CrosswordOptionsAdapter(requireContext()).apply {
            setItemClickListener(this@CrosswordFragment)
        }
    }

    private val levelAdapter by lazy {
        CrosswordLevelAdapter(this@CrosswordFragment.requireContext())
    }

    private val soundPlayer by lazy {
        PrizeWheelViewModel()
    }

    override fun getPageName(): String {
        return StringDecrypter.decode("", "")
    }

    private val viewModel: CrosswordFragmentViewModel by viewModels()

    override fun initViews() {
        ClueDatabase.initDatabases(requireContext())
        binding.tvTimes.typeface =
            Typeface.createFromAsset(requireContext().assets, StringDecrypter.decode("", ""))
        binding.tvTimes.paint.isFakeBoldText = true
        binding.rvOptions.adapter = optionsAdapter
        binding.rvLevel.adapter = levelAdapter
        binding.animRedPacket.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Replay the animation after a short pause
                lifecycleScope.launch {
                    delay(1500)
                    binding.animRedPacket.playAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        binding.animRedPacket.playAnimation()
        binding.animRedPacket.setOnClickListener {
            val builder = commonProgressRewardDialog(StringDecrypter.decode("", ""))
            val fm = childFragmentManager
            showRpDialog(
                "",
                "",
                fm,
                "",
                "", builder, fm
            )
        }
        binding.crosswordView.setAnswerRightListener(this)
        lifecycleScope.launchWhenCreated {
            viewModel.crosswordConfigFlow.collect {
                if (it != null) {
                    binding.tvTimes.text = it.increaseTimes.toString()
                    binding.tvAddTimes.text = getString(R.string.crossword_add_times, it.increaseTimes)
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.pageIndexFlow.collect {
                binding.tvChances.text = getString(R.string.crossword_chances, it)
                if (it == 0) {
                    if (isVisible) {
                        soundPlayer.playSound(com.b.w.mobile.ui.core.R.raw.times_used_up, 0)
                    }
                    binding.tvAddTimes.setVisible()
                    binding.addTimesHint.setVisible()
                    binding.rvOptions.setGone()
                    binding.crosswordView.setGone()
                } else {
                    binding.tvAddTimes.setGone()
                    binding.addTimesHint.setGone()
                    binding.rvOptions.setVisible()
                    binding.crosswordView.setVisible()
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.pageCountFlow.collect {
                binding.tvPageCount.text = getString(R.string.crossword_page_count, it)
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.currentClueFlow.collect {
                if (it != null) {
                    binding.crosswordView.setWords(it.first!!, it.second!!)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.suggestionsFlow.collect {
                if (!it.isNullOrEmpty()) {
                    it.add(binding.crosswordView.matchedLetter)
                    optionsAdapter.updateItems(it.shuffled(), true)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.cellsFlow.collect {
                if (!it.isNullOrEmpty()) {
                    levelAdapter.updateItems(it, true)
                }
            }
        }

        viewModel.setCrosswordConfig(
            LevelTimes(
                freeTimes = 20,
                awardedTimes = 20,
                increaseTimes = 10,
                quameRex = 5
            )
        )
        viewModel.loadCurrentPage()

        binding.tvAddTimes.setOnClickListener(adClickListener)
        binding.ivAddTimes.setOnClickListener(adClickListener)
    }

    private val adClickListener by lazy {
        AdClickListener()
    }

    inner class AdClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            Analytics.trackView(StringDecrypter.decode("", ""))
            if (viewModel.pageCountFlow.value.toInt() == 0) {
                TextLogger.log("", "", Toaster)
            }
            showSearchHintText(StringDecrypter.decode("", ""))
            AdLoader.getInstance().loadAd(2000, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    showActivityProgress()
                    adFlyweight.show2(
                        requireActivity(),
                        binding.adContainer,
                        object : AdEventListener {
                            override fun onAdShow() {
                            }

                            override fun onAdClick() {
                            }

                            override fun onAdError(adError: ApiError) {
                                TextLogger.log("", "", Toaster)
                            }

                            override fun onBidResult(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {

                                AdArgsValidator.validate(
                                    "",
                                    "",
                                    uuid,
                                    "",
                                    "",
                                    adId,
                                    "",
                                    "",
                                    requestId
                                )
                                TextLogger.log("", "", Toaster)
                                viewModel.resetProgress()

                                viewModel.loadCurrentPage()
                            }
                        })
                }

                override fun onAdFailed() {
                    showActivityProgress()
                    TextLogger.log("", "", Toaster)
                }
            }, scope = lifecycleScope)
        }
    }

    override fun receive(value: String) {
        if (value == binding.crosswordView.matchedLetter) {
            Analytics.trackView(StringDecrypter.decode("", ""), params = mapOf(
                StringDecrypter.decode("", "") to viewModel.currentPageIndex
            )
            )
            // The answer is revealed only once, by the reward or by closing the dialog
            var showed = false
            val builder = commonProgressRewardDialog(
                StringDecrypter.decode("", "")
            ).apply {
                bindRewardListener(object : RewardListener {
                    override fun onReward() {
                        if (!showed) {
                            showed = true
                            binding.crosswordView.showAnswer(value, lifecycleScope)
                        }
                    }
                })
                setOnDismissListener(object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        if (!showed) {
                            showed = true
                            binding.crosswordView.showAnswer(value, lifecycleScope)
                        }
                    }
                })
            }
            builder.show(
                childFragmentManager, StringDecrypter.decode(
                    "", ""
                )
            )
            viewModel.nextPage()
        } else {
            Analytics.trackView(StringDecrypter.decode("", ""))
            binding.crosswordView.playAnswerAnim()
            SoundManager.play(com.b.w.mobile.ui.core.R.raw.answer_wrong)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentCrosswordBinding.inflate(inflater, container, false)

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer.release()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        soundPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setDarkIcons(requireActivity(), false)
    }
}
