/*
 * Full-screen prize wheel with twelve segments. onViewCreated shows a loader, hides the spin
 * button and subscribes to two view-model streams: ads, which loads an ad into adContainer when
 * the list is non-empty, and userPrize, whose arrival shows the coin count and reveals the spin
 * button. Tapping the button stops the looping bounce, spins the wheel and passes an encrypted
 * payload to viewModel.login. When the wheel stops, confetti, a sound and a toast play, and
 * doLoginReward follows 3.9 seconds later. spinEnabled is shared by the bounce loop, the click
 * path and the lifecycle callbacks: onResume sets it and onStop clears it.
 */
package com.b.w.mobile.ui.pwheel

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.CachedAd
import ad.loader.AdLoadListener
import ads.error.ApiError
import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.permission.setGone
import app.permission.setVisible
import Deee9695Dee.ActivityCallback
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FullScPrizeWheelFragment : Fragment() {
    /**
     * Binds to the view inflated in onCreateView, so it is usable only while that view exists.
     */
    private val binding by viewBinding(FullScPrizeWheelBinding::bind)

    /**
     * Gate for the bounce loop: a scheduled restart is dropped while it is false.
     */
    private var spinEnabled = true
    private val viewModel: PwheelViewModel by viewModels()
    private val bilPrizeWheel by lazy { BilPrizeWheel(requireActivity()) }

    private val bounceAnimator by lazy {
        // One bounce lifts the button 30 px upward and drops it back over 700 ms.
        ValueAnimator.ofFloat(0f, -30f, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 700
            addUpdateListener { binding.spinButton.translationY = it.animatedValue as Float }
            addListener(object : Animator.AnimatorListener {
                override
                fun onAnimationStart(animation: Animator) {
                }

                override
                fun onAnimationEnd(animation: Animator) {
                    // Repeat the bounce after a pause while spinning is still allowed
                    lifecycleScope.launch {
                        delay(2600)
                        if (spinEnabled) {
                            start()
                        }
                    }
                }

                override
                fun onAnimationCancel(animation: Animator) {
                }

                override
                fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.full_sc_prize_wheel, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spin button stays hidden until userPrize emits and reveals it.
        binding.loading.setVisible()
        binding.spinButton.setGone()
        bindAds()

        binding.wheel.apply {
            // The count must match the two lists below, which each have twelve entries indexed by
            // segment 0 to 11.
            setPrizeCount(12)
            val list = ArrayList<Drawable>().apply {
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_19)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_21)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_6)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_1)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_13)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_8)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_4)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_15)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_10)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_18)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_12)!!)
                add(ContextCompat.getDrawable(requireContext(), R.drawable.segment_color_6)!!)
            }
            val text = listOf(
                "20", "25", "100", "30", "35", "70", "40", "45", "80", "50", "55", "120"
            )

            // A winning segment takes its drawable and label by index, so prize 2 shows
            // segment_color_6 and "100". Other segments get the empty colour with XOR mode and no
            // label.
            setSegmentConfigurator(object : PrizeWheelView.SegmentConfigurator {
                override
                fun setSegment(prizeWheelView: PrizeWheelView, prize: Int, isPrize: Boolean) {
                    if (!isPrize) {
                        prizeWheelView.setColorFilter(
                            R.color.emtpy_color,
                            false,
                            PorterDuff.Mode.XOR
                        )
                        prizeWheelView.setText(prize, "")
                    } else {
                        prizeWheelView.setImageRes(prize, list[prize]!!)
                        prizeWheelView.setText(prize, text[prize]!!)
                    }
                }
            })
        }

        binding.spinButton.onClick {
            // Hiding the button first keeps a second tap from starting another spin while the
            // wheel turns.
            binding.spinButton.setGone()
            // The tap time is saved as a millisecond string under TS_PRIZE_KEY before the spin
            // begins.
            PersonalPref.saveValue(PersonalPref.TS_PRIZE_KEY, System.currentTimeMillis().toString())
            // Cleared before cancel(), so the restart that cancel triggers through onAnimationEnd
            // finds spinning disabled.
            spinEnabled = false
            bounceAnimator.cancel()
            bilPrizeWheel.playSound(R.raw.spincircle)

            startSpinning()
            cryForServer()
        }
    }

    private
    fun cryForServer() {
        // The loader stays shown and the coin count hidden until userPrize next emits.
        binding.loading.setVisible()
        binding.coinContainer.setGone()

        val channelMode = 65
        val isYTChannel = !appViewModel().ytChannel.isBlank()

        if (channelMode == 1 && isYTChannel) {
            binding.checkBox.setVisible()
            binding.agreementText.setVisible()
        }

        val urlMode = 4
        var url = ""

        when (urlMode) {
            0 -> url = "d"
            2 -> url = BuildConfig.VERSION_NAME
        }

        url = url + "t"
        url = "http://" + url + "es" + "t"
        url += ".pri" + "ze" + "wheel"
        url += ".serv" + "ice"
        url += ".ex" + "am" + "ple"

        // The address is built in pieces and passed through xEncryptor both before and after the
        // path step.
        url = xEncryptor(url)

        when (urlMode) {
            1 -> url += "/awch"
            2 -> url += "/f"
        }

        url = xEncryptor(url)

        val offerId = "-555444-brewwww-WWW-wwww-offerrrr"
        val platformId = ReleaseConfig.PF_ID
        val session = ReleaseConfig.get_SES()
        val channel = appViewModel().ytChannel
        val data = ReleaseConfig.data()
        val token = "<api-token>"

        lifecycleScope.launch {
            // The fields are joined in a fixed order with "-:-" separators, using ":" and "//"
            // before the last two, so whatever parses the payload depends on this order. The bytes
            // are then encrypted with EncryptForOffers and passed to viewModel.login.
            val byteArrayObject = "$url-:-$token-:-$offerId-:-$platformId-:-$session-:$channel//$data".encodeToByteArray()
            val key = ("<encryption-key>")

            val start = SecurityUtils.EncryptForOffers(key, byteArrayObject)
            val login = viewModel.login(start, "none")

            Log.i("Encode-Decode", "****RespX-Start**** ")
            Log.i("Encode-Decode", "****RespX-EnD**** ")

            val encodedString = "xyz"
            val decryptedString: String =
                SecurityUtils.DecryptForOffers2(encodedString, login)
        }
    }

    private
    fun bindAds() {
        viewModel.ads.observe(viewLifecycleOwner) {
            // The loader is hidden for any ads result; an empty list shows a toast and loads
            // nothing.
            binding.loading.setGone()
            if (it.isEmpty()) {
                "No Network".showToast(requireActivity())
                return@observe
            }
            binding.loading.setGone()
            // The loaded ad is shown in adContainer. An error or a close hides the container
            // again, and a close also reports the ad's uuid, ad id and request id.
            viewModel.loadAd(requireActivity(), false, object : AdLoadListener {
                override
                fun onAdLoaded(adFlyweight: CachedAd) {
                    binding.adContainer.setVisible()
                    adFlyweight.show(requireActivity(), binding.adContainer, object : AdEventListener {
                        override
                        fun onAdShow() {
                        }

                        override
                        fun onAdClick() {
                        }

                        override
                        fun onAdError(adError: ApiError) {
                            binding.adContainer.setGone()
                        }

                        override
                        fun onAdClosed(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String,
                        ) {
                            AdArgsValidator.report("", "", uuid, "", "", adId, "", "", requestId)
                            binding.adContainer.setGone()
                        }
                    })
                }

                override
                fun onAdLoadFailed() {
                }
            })
        }

        viewModel.userPrize.observe(viewLifecycleOwner) {
            // Each prize value reveals the coin count, writes it as text and shows the spin
            // button, so a new spin is offered only after a prize arrives.
            binding.coinContainer.setVisible()
            binding.hind.text = "$it"
            binding.spinButton.setVisible()
        }
    }

    private
    fun startSpinning() {
        spinEnabled = false
        // Read now, so the completion callback uses the checkbox state at tap time rather than
        // when the wheel stops.
        val checkBoxChecked = binding.checkBox.isChecked

        binding.wheel.apply {
            // Touch is switched off so the wheel cannot be dragged while it spins.
            setTouchEnabled(false)
            // This lambda runs when the spin finishes.
            spin {
                bilPrizeWheel.divider.setColorFilter(R.color.white, PorterDuff.Mode.XOR)
                bilPrizeWheel.confetti.apply {
                    start(
                        Shape.Square, Shape.Circle, Size(
                            12,
                            5F,
                            2F
                        )
                    )
                    // This burst emits 600 particles per second for one second, about 600 in all,
                    // spread along the top edge from the left corner (0,0) to the right (1,0).
                    start(
                        Party(
                            speed = 10f,
                            maxSpeed = 30f,
                            damping = 0.9f,
                            angle = Direction.BOTTOM,
                            spread = Spread.ROUND,
                            colors = listOf(0x3bbedb, 0xfae589, 0xbb6ebd, 0xff7043),
                            emitter = Emitter(duration = 1, TimeUnit.SECONDS).perSecond(600),
                            position = Position.Relative(0.0, 0.0).between(
                                Position.Relative(
                                    1.0,
                                    0.0
                                )
                            ),
                        )
                    )
                    start(PrizeView.getPartyPresets())
                }
                bilPrizeWheel.playSound(R.raw.orchestral_win)

                val confetti = if (checkBoxChecked) "Yes" else "No"
                "Reward will be applied to Youtube Channel $confetti".showToast(requireActivity())
                lifecycleScope.launch {
                    // The reward call waits 3.9 s so that the celebration plays first.
                    delay(3900)
                    mainActivity().doLoginReward()
                }
            }
        }
    }

    override
    fun onResume() {
        super.onResume()
        // The bounce and spinEnabled are restored together, which resumes the loop that onStop
        // ended.
        bounceAnimator.start()
        spinEnabled = true

        if (mainActivity() != null) {
            val autoSpin = Ref.BooleanRef()
            // The callback given to go2rewardAfterDelay restarts the bounce and re-enables
            // spinning whenever it is invoked with the activity.
            mainActivity().go2rewardAfterDelay(object : ActivityCallback {
                override
                fun onActivity(activity: FragmentActivity) {
                    bounceAnimator.start()
                    spinEnabled = true
                    // Spin automatically shortly after the activity is back, if requested
                    if (autoSpin.element) {
                        lifecycleScope.launch {
                            delay(700)
                            if (binding.checkBox.isChecked) {
                                binding.spinButton.performClick()
                            }
                        }
                    }
                }
            });
        }
    }

    override
    fun onStop() {
        bilPrizeWheel.playSound(resId = 0)
        super.onStop()
        // end() snaps the button back to its resting position and fires onAnimationEnd; clearing
        // spinEnabled right after makes the restart it schedules do nothing.
        bounceAnimator.end()
        spinEnabled = false
    }
}
