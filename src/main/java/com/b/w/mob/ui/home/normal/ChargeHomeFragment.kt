/*
 * Builds a home screen that shows the coin balance, a battery and charging area, a five-ad daily
 * task with its progress texts, a grid of function entries and four floating reward icons, and
 * reacts to taps by opening dialogs, starting activities or loading ads. initViews does most of
 * the work: it sets margins, click listeners, animations and the first texts, and registers
 * application-scoped event-bus observers that redraw the same views when coins, sign state, ad
 * counts or alerts change. Battery broadcasts reach the view model through a ChargeReceiver that
 * initViews registers on the activity and onDestroy unregisters. The coin balance TextView keeps
 * the last raw amount in its tag, so later events can tell whether the amount moved and animate
 * from the old value. onResume and the nested collectors choose which of the task, reward and
 * pending views is visible by comparing TaskManagerImpl.zeroTime with the start of the next day.
 */
package com.b.w.mob.ui.home.normal

import ad.AdFlyweight
import adload.AdLoadListener
import adload.AdLoader
import app.ads2.AdContainerView
import app.ads2.showDialog
import app.ads2.FunctionItem
import app.ads2.FunctionListener
import app.ads2.showRpDialog
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import helper.ToastHelper
import Deee9695Dee.NamedFunction
import analytics.Analytics
import battery.ChargeListener
import battery.ChargeReceiver
import app.bus.events.AlertEvent
import app.response.json.TimeSync
import display.StatusBarHelper
import ext.AppContext
import app.permission.TimeUtils
import ext.setGone
import ext.setVisible
import reward.AdWatchedEvent
import reward.SignStateEvent
import sound.SoundManager
import app.widget.ProportionalColorSpan
import app.text2.StringDecoder
import task.CoinChangedEvent
import task.CoinRefreshEvent
import task.TaskRepository
import app.constants.TaskManagerImpl
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.home.BaseHomeFragment
import com.b.w.mob.ui.home.CoinAnimDialog
import com.b.w.mob.ui.home.HomeFuncAdapter
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.FragmentChargeHomeBinding
import com.b.w.mobile.ui.core.R as CoreR
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.walletFragment
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import Deee9695Dee.ContentSink
import com.b.w.mobile.ui.core.dialog.BatteryChargeRPDialog
import com.b.w.mobile.ui.core.dialog.CommonNoRPDialog
import com.binioter.guideview.Component
import com.binioter.guideview.GuideBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import Deee9695Dee.ActivityCallback
import ad.cache.AdEventListener
import cache.CachedAd
import ad.cache.AdArgsValidator
import ads.error.ApiError
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import permission.ToastType
import permission.toLocalDateStartInMillis
import logging.log
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.wallet.Reward5CompleteDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Acts as the FunctionListener that the function grid adapter calls back on taps, and as the
 * ChargeListener that the battery receiver calls with each battery intent.
 */
class ChargeHomeFragment : BaseHomeFragment<FragmentChargeHomeBinding>(), FunctionListener,
    ChargeListener {

    /**
     * Internal rather than private so the nested collector classes below can read chargeStateFlow
     * through the fragment reference.
     */
    internal val viewModel: ChargeHomeFragmentViewModel by viewModels()

    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter receives
     * this fragment as its listener, so taps come back to onFunctionSelected.
     */
    private val funcAdapter by lazy {
        HomeFuncAdapter(requireContext(), this)
    }

    /**
     * The one lazy instance must be used for both registerReceiver in initViews and
     * unregisterReceiver in onDestroy, since unregistering requires the same object that was
     * registered.
     */
    private val batteryReceiver by lazy {
        ChargeReceiver(this)
    }

    /**
     * SystemClock.elapsedRealtime of the last charging dialog shown by the AlertEvent observer;
     * starting at 0 means the first alert passes the 60 second check whenever the device has been
     * up for more than a minute.
     */
    private var lastShownTime: Long = 0
    /**
     * Hands every battery intent straight to the view model, which owns the parsing and the
     * battery flows.
     */
    override fun onChargeChanged(intent: Intent) {
        viewModel.onBatteryChanged(intent)
    }

    /**
     * Maps the tapped alias to an analytics label, tracks a click only when a label was found, and
     * then posts the alias on the application-scoped bus whether or not it matched.
     */
    override fun onFunctionSelected(funcAlias: String) {
        val desc = when (funcAlias) {
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            else -> ""
        }
        // An alias that matches no branch yields the empty string from the else branch, so no
        // click is tracked for it.
        if (desc.isNotEmpty()) {
            Analytics.trackClick(desc)
        }
        // Wraps the alias so bus observers keyed on the NamedFunction class name receive it.
        val event = NamedFunction(funcAlias)
        val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
        // The key is the event class name, the same kind of key the observeEvent calls below use;
        // the trailing 0L is passed as the delay argument.
        core.postEvent(NamedFunction::class.java.name, event, 0L)
    }

    /**
     * Page name reported by the base fragment, for example for analytics.
     */
    override fun getPageName(): String =
        StringDecoder.decode("", "")

    /**
     * Sets up the whole screen once the binding exists: layout margins, the function grid, click
     * listeners, bus observers, the floating and pulsing animations, the first draw of the ad
     * progress texts, and finally the battery receiver registration.
     */
    override fun initViews() {
        super.initViews()
        (binding.topLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The top margin is the dimension plus the status bar height, truncated by toInt; for
            // example 40.5 px plus 72 px gives a margin of 112 px.
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(requireContext())
            setMargins(
                0,
                (resources.getDimension(CoreR.dimen.home_top_offset) + statusBarHeight).toInt(),
                0,
                0
            )
        }
        (binding.rpLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Same margin rule as the top layout, using the reward-icon offset so the floating
            // icons also sit below the status bar.
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(requireContext())
            setMargins(
                0,
                (resources.getDimension(CoreR.dimen.home_rp_offset) + statusBarHeight).toInt(),
                0,
                0
            )
        }
        // Items are set later in this method with setItems; assigning the adapter first lets the
        // list show them as soon as they arrive.
        binding.funcList.adapter = funcAdapter
        binding.funcList.addItemDecoration(
            SpacingItemDecoration(
                1,
                resources.getDimension(CoreR.dimen.spacing).toInt()
            )
        )
        // The coin area opens the wallet dialog; showGuideView also triggers this listener through
        // performClick when the guide is dismissed.
        binding.coinView.setOnClickListener {
            onCoinClick()
        }
        binding.signInView.setOnClickListener {
            onOpenSettingsClick()
        }
        binding.batteryView.setOnClickListener {
            onShowDialogClick()
        }
        // Observer for CoinChangedEvent, delivered on the main thread only while the fragment is
        // at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java).observeEvent(
            this,
            CoinChangedEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: CoinChangedEvent ->
            if (binding.coinBalance.tag != TaskRepository.amountFlow.value) {
                // Reached only when the tag, which holds the last raw amount shown, differs from
                // the current amount, so a repeated event with no change plays no sound, dialog or
                // animation.
                SoundManager.play(CoreR.raw.coin_sound)
                CoinAnimDialog().show(childFragmentManager, StringDecoder.decode("", ""))
                // The old value is the stored raw amount divided by the task rate; with a tag of
                // 1500 and a rate of 100 this gives 15.0. The tag is cast to Int, so it must have
                // been seeded with an Int, as done further down in this method.
                val old = (binding.coinBalance.tag as Int).toFloat() /
                    TaskManagerImpl.taskState.rate
                // The target value comes from RatioCalculator on the current raw amount and is the
                // end point of the count animation.
                val new = RatioCalculator.calculate(
                    TaskManagerImpl,
                    TaskRepository.amountFlow.value.toFloat()
                )
                val view = binding.coinBalance
                // Counts the displayed number from the old to the new value over 700 ms, speeding
                // up towards the end because of the AccelerateInterpolator.
                val valueAnimator = ValueAnimator.ofFloat(old, new).setDuration(700)
                val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                valueAnimator.interpolator = AccelerateInterpolator()
                // Each frame formats the current animated value with the pattern built just above
                // and writes it to the balance text.
                valueAnimator.addUpdateListener { animation ->
                    view.text = String.format(format, animation.animatedValue)
                }
                valueAnimator.start()
                // Stored after the old value was read so the next event compares against, and
                // animates from, this amount.
                binding.coinBalance.tag = TaskRepository.amountFlow.value
            }
        }
        // Observer for SignStateEvent that updates the task area visibility and redraws the ad
        // count, progress and button texts.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java).observeEvent(
            this,
            SignStateEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: SignStateEvent ->
            val zeroTime = TaskManagerImpl.zeroTime
            // startOfDay plus 86,400,000 ms is the start of the next day; if today starts at T,
            // the value is T + 86,400,000, which is what RewardAdLoadCallback stores in zeroTime
            // after a completed reward.
            val today = TimeUtils.startOfDay(TimeSync.instance.elapsedMillis()) + 24 * 60 * 60 * 1000
            // A zeroTime that does not equal the next day start shows the pending view; equality
            // shows the reward view. The task view is hidden in both cases.
            if (zeroTime != today) {
                binding.taskView.setGone()
                binding.rewardView.setGone()
                binding.pendingView.setVisible()
            } else {
                binding.taskView.setGone()
                binding.rewardView.setVisible()
                binding.pendingView.setGone()
            }
            // Progress is computed in integer percent against a goal of five ads: 3 ads give 3 *
            // 100 / 5 = 60, and 7 ads give 140.
            val adCount = TaskRepository.getAdCount()
            binding.progressBar.setProgress(adCount * 100 / 5)
            // The title is formatted with the fixed goal of 5; the scaled colour span runs from
            // index 1 up to the first marker, so the formatted text must contain that marker after
            // index 1, because indexOf returns -1 when it is missing and setSpan rejects an end
            // before the start.
            SpannableString(getString(R.string.ad_count_title, 5))
                .apply {
                    setSpan(
                        ProportionalColorSpan(
                            1.3f, Color.parseColor(StringDecoder.decode("", ""))
                        ),
                        1,
                        indexOf(StringDecoder.decode("", "")),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Colours exactly one character, the marker itself.
                    setSpan(
                        ForegroundColorSpan(
                            Color.parseColor(StringDecoder.decode("", ""))
                        ),
                        indexOf(StringDecoder.decode("", "")),
                        indexOf(StringDecoder.decode("", "")) + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.also {
                    binding.adCountText.text = it
                }
            // The progress text is formatted with the current count and the goal of 5, and
            // everything before the marker is enlarged by 1.33 and coloured.
            SpannableString(getString(CoreR.string.ad_progress, adCount, 5))
                .apply {
                    setSpan(
                        ProportionalColorSpan(
                            1.33f, Color.parseColor(StringDecoder.decode("", ""))
                        ),
                        0,
                        indexOf(StringDecoder.decode("", "")),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.also {
                    binding.adRemainText.text = it
                }
            // The button label switches once five or more ads have been counted, matching the
            // threshold onSignInClick checks.
            binding.statusButton.text = if (adCount >= 5) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        }
        // Observer for CoinRefreshEvent that resets the balance with no sound, dialog or
        // animation.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java).observeEvent(
            this,
            CoinRefreshEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: CoinRefreshEvent ->
            binding.coinBalance.apply {
                // Updating the tag here means a CoinChangedEvent that arrives afterwards with the
                // same amount is treated as no change.
                tag = TaskRepository.amountFlow.value
                // Plain Float.toString, so 1500 with a rate of 100 shows as 15.0, unlike the
                // formatted text used by the animated path.
                text =
                    (TaskRepository.amountFlow.value.toFloat() / TaskManagerImpl.taskState.rate)
                        .toString()
            }
        }
        // Observer for AlertEvent, delivered only while the fragment is RESUMED, so alerts
        // arriving in the background show nothing.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java).observeEvent(
            this,
            AlertEvent::class.java.name,
            Lifecycle.State.RESUMED,
            Dispatchers.Main.immediate,
            false
        ) { info: AlertEvent ->
            if (info.isCharging) {
                val now = SystemClock.elapsedRealtime()
                // Throttles the charging dialog to at most one per 60 s of uptime: shown at
                // 100,000 ms, an event at 150,000 ms is skipped (50,000 is not over 60,000) and
                // one at 161,000 ms is shown.
                if (now - lastShownTime > 60 * 1000) {
                    lastShownTime = now
                    // Shown on the activity's fragment manager rather than the child manager, with
                    // both flags false.
                    BatteryChargeRPDialog
                        .newInstance(false, false)
                        .show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                }
            }
        }
        // Seeds the Int tag that the CoinChangedEvent handler casts and compares against, and
        // shows the starting balance as amount divided by rate.
        binding.coinBalance.apply {
            tag = TaskRepository.amountFlow.value
            text =
                (TaskRepository.amountFlow.value.toFloat() / TaskManagerImpl.taskState.rate)
                    .toString()
        }
        lifecycleScope.launchWhenCreated {
            TaskRepository.taskCountFlow.collect {
            }
        }
        lifecycleScope.launchWhenResumed {
        }
        // Six entries in grid order; the adapter reports the alias of a tapped entry back to
        // onFunctionSelected. The third entry passes 0 where the others pass a badge drawable.
        funcAdapter.setItems(
            mutableListOf(
                FunctionItem(
                    StringDecoder.decode("", ""),
                    R.drawable.ic_func_first,
                    R.drawable.ic_func_badge_primary,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    Color.parseColor(StringDecoder.decode("", ""))
                ),
                FunctionItem(
                    StringDecoder.decode("", ""),
                    R.drawable.ic_func_second,
                    R.drawable.ic_func_badge_secondary,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    Color.parseColor(StringDecoder.decode("", ""))
                ),
                FunctionItem(
                    StringDecoder.decode("", ""),
                    R.drawable.ic_func_third,
                    0,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    Color.parseColor(StringDecoder.decode("", ""))
                ),
                FunctionItem(
                    StringDecoder.decode("", ""),
                    R.drawable.ic_func_fourth,
                    R.drawable.ic_func_badge_primary,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    Color.parseColor(StringDecoder.decode("", ""))
                ),
                FunctionItem(
                    StringDecoder.decode("", ""),
                    R.drawable.ic_func_fifth,
                    R.drawable.ic_func_badge_secondary,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    Color.parseColor(StringDecoder.decode("", ""))
                ),
                FunctionItem(
                    StringDecoder.decode("", ""),
                    R.drawable.ic_func_sixth,
                    R.drawable.ic_func_badge_secondary,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    Color.parseColor(StringDecoder.decode("", ""))
                )
            )
        )
        // One shared listener, so a tap on any of the four floating icons opens the same dialog.
        val rpClickListener = View.OnClickListener {
            onRewardDialogClick()
        }
        binding.rpTop.content.setOnClickListener(rpClickListener)
        binding.rpMid.content.setOnClickListener(rpClickListener)
        binding.rpLeft.content.setOnClickListener(rpClickListener)
        binding.rpRight.content.setOnClickListener(rpClickListener)
        // Each icon gets its own starting scale (0.8, 1, 1 and 0.9); the top, middle and right
        // icons also get a title.
        binding.rpTop.content.scaleX = 0.8F
        binding.rpTop.content.scaleY = 0.8F
        binding.rpTop.title.text = StringDecoder.decode("", "")
        binding.rpMid.content.scaleX = 1F
        binding.rpMid.content.scaleY = 1F
        binding.rpMid.title.text = StringDecoder.decode("", "")
        binding.rpLeft.content.scaleX = 1F
        binding.rpLeft.content.scaleY = 1F
        binding.rpRight.content.scaleX = 0.9F
        binding.rpRight.content.scaleY = 0.9F
        binding.rpRight.title.text = StringDecoder.decode("", "")
        // The four floating animations repeat forever in REVERSE mode with different ranges and
        // durations (3200, 3400, 3100 and 3200 ms), plus a 100 ms start delay on the left icon, so
        // the icons drift out of step with each other.
        ObjectAnimator.ofFloat(
            binding.rpTop.content,
            StringDecoder.decode("", ""),
            -resources.getDimension(CoreR.dimen.rp_float_top),
            resources.getDimension(CoreR.dimen.spacing)
        ).apply {
            duration = 3200
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }.start()
        ObjectAnimator.ofFloat(
            binding.rpMid.content,
            StringDecoder.decode("", ""),
            resources.getDimension(CoreR.dimen.rp_float_mid_start),
            -resources.getDimension(CoreR.dimen.rp_float_mid_end)
        ).apply {
            duration = 3400
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }.start()
        ObjectAnimator.ofFloat(
            binding.rpLeft.content,
            StringDecoder.decode("", ""),
            0F,
            resources.getDimension(CoreR.dimen.rp_float_left)
        ).apply {
            duration = 3100
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            startDelay = 100
        }.start()
        ObjectAnimator.ofFloat(
            binding.rpRight.content,
            StringDecoder.decode("", ""),
            0F,
            resources.getDimension(CoreR.dimen.rp_float_right)
        ).apply {
            duration = 3200
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }.start()
        // The pulse on the battery icon grows from 1 to 1.1 in 300 ms linearly; its end listener
        // is attached further down because it refers to scaleDownAnimation, which is declared
        // after this one.
        val scaleUpAnimation = ValueAnimator.ofFloat(1F, 1.1F).apply {
            duration = 300
            interpolator = LinearInterpolator()
            addUpdateListener {
                onScaleUpAnimation(it)
            }
        }
        // The shrink back from 1.1 to 1 takes 500 ms with a bounce; when it ends it starts the
        // grow again, so the two animations alternate without end.
        val scaleDownAnimation = ValueAnimator.ofFloat(1.1F, 1F).apply {
            duration = 500
            interpolator = BounceInterpolator()
            addUpdateListener {
                onScaleDownAnimation(it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The restart is launched in lifecycleScope, so once that scope is cancelled
                    // the launch does not run and the pulse cycle stops.
                    lifecycleScope.launch {
                        scaleUpAnimation.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        // Completes the loop: the end of the grow starts the shrink.
        scaleUpAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                scaleDownAnimation.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Starts the first grow; from here the two end listeners keep the pulse running.
        lifecycleScope.launch {
            scaleUpAnimation.start()
        }
        // The battery icon opens the common dialog, separate from the battery view tap that opens
        // the charging dialog.
        binding.batteryIcon.setOnClickListener {
            onCommonDialogClick()
        }
        // Registering a null receiver returns the last sticky broadcast for the filter without
        // registering anything, which gives the view model a starting battery state before any
        // live broadcast; the non-null assertion throws if no sticky intent exists.
        viewModel.onBatteryChanged(
            requireContext().registerReceiver(null, IntentFilter(StringDecoder.decode("", "")))!!
        )
        lifecycleScope.launchWhenResumed {
            viewModel.batteryLevelFlow.collect {
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.chargeStateFlow.collect {
            }
        }
        // The charge view works on a 0 to 100 scale, matching a percentage battery level.
        binding.chargeView.setMaxProgress(100F)
        binding.chargeView.setShimmerAllowed(true)
        // First draw of the ad progress texts and button, the same code the SignStateEvent and
        // AdWatchedEvent observers run; changes to one copy need the same change in the others to
        // stay consistent.
        val adCount = TaskRepository.getAdCount()
        binding.progressBar.setProgress(adCount * 100 / 5)
        SpannableString(getString(R.string.ad_count_title, 5)).apply {
            setSpan(
                ProportionalColorSpan(
                    1.3f, Color.parseColor(StringDecoder.decode("", ""))
                ),
                1,
                indexOf(StringDecoder.decode("", "")),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(
                    Color.parseColor(StringDecoder.decode("", ""))
                ),
                indexOf(StringDecoder.decode("", "")),
                indexOf(StringDecoder.decode("", "")) + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }.also {
            binding.adCountText.text = it
        }
        // The hint's last two characters are enlarged and coloured, so the string needs at least
        // two characters.
        SpannableString(getString(R.string.ad_hint)).apply {
            setSpan(
                ProportionalColorSpan(
                    1.3f, Color.parseColor(StringDecoder.decode("", ""))
                ),
                this.length - 2,
                this.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(
                    Color.parseColor(StringDecoder.decode("", ""))
                ),
                this.length - 2,
                this.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }.also {
            binding.adHint.text = it
        }
        SpannableString(getString(CoreR.string.ad_progress, adCount, 5))
            .apply {
                setSpan(
                    ProportionalColorSpan(
                        1.33f, Color.parseColor(StringDecoder.decode("", ""))
                    ),
                    0,
                    indexOf(StringDecoder.decode("", "")),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.also {
                binding.adRemainText.text = it
            }
        binding.statusButton.text = if (adCount >= 5) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        // Observer for AdWatchedEvent that redraws the progress bar, both ad texts and the button
        // label from the fresh ad count; unlike the SignStateEvent observer it leaves the task
        // area visibility alone.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java).observeEvent(
            this,
            AdWatchedEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: AdWatchedEvent ->
            val adCount1 = TaskRepository.getAdCount()
            binding.progressBar.setProgress(adCount1 * 100 / 5)
            SpannableString(getString(R.string.ad_count_title, 5)).apply {
                setSpan(
                    ProportionalColorSpan(
                        1.3f, Color.parseColor(StringDecoder.decode("", ""))
                    ),
                    1,
                    indexOf(StringDecoder.decode("", "")),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(StringDecoder.decode("", ""))
                    ),
                    indexOf(StringDecoder.decode("", "")),
                    indexOf(StringDecoder.decode("", "")) + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.also {
                binding.adCountText.text = it
            }
            SpannableString(getString(CoreR.string.ad_progress, adCount1, 5)).apply {
                setSpan(
                    ProportionalColorSpan(
                        1.33f, Color.parseColor(StringDecoder.decode("", ""))
                    ),
                    0,
                    indexOf(StringDecoder.decode("", "")),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.also {
                binding.adRemainText.text = it
            }
            binding.statusButton.text = if (adCount1 >= 5) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        }
        // The status button either shows the guide or opens the progress reward dialog, depending
        // on the ad count; see onSignInClick.
        binding.statusButton.setOnClickListener {
            onSignInClick()
        }
        binding.rewardButton.setOnClickListener {
            onBatteryDialogClick()
        }
        binding.refreshButton.setOnClickListener {
            onRefreshClick()
        }
        binding.adButton.setOnClickListener {
            onAdClick()
        }
        // Colours the login hint from two characters after the marker to the end of the string.
        binding.hintText.text =
            SpannableString(getString(R.string.login_hint)).apply {
                setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(StringDecoder.decode("", ""))
                    ),
                    indexOf(StringDecoder.decode("", "")) + 2,
                    this.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        // Colours four characters of the charging tip starting at the marker, so the text must
        // have at least four characters from the marker on.
        binding.tipText.text =
            SpannableString(getString(R.string.charge_tip)).apply {
                setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(StringDecoder.decode("", ""))
                    ),
                    indexOf(StringDecoder.decode("", "")),
                    indexOf(StringDecoder.decode("", "")) + 4,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        // Live battery broadcasts go to onChargeChanged through the receiver, registered on the
        // activity and paired with the unregister in onDestroy.
        requireActivity().registerReceiver(batteryReceiver, batteryReceiver.createIntentFilter())
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentChargeHomeBinding {
        return FragmentChargeHomeBinding.inflate(inflater, container, false)
    }

    /**
     * Acts on intentExtra when it is set: one value opens the withdraw progress dialog, one loads
     * and shows an ad from slot 2001, one opens the charging dialog; a null or unmatched value
     * does nothing.
     */
    override fun handleMissingSource() {
        intentExtra?.let {
            when (it) {
                StringDecoder.decode("", "") -> {
                    val dialog = withdrawAdProgressDialog()
                    val manager = childFragmentManager
                    showDialog("", "", manager, "", "", dialog, manager)
                }

                // Same flow as onAdClick but with slot 2001: showSearchHintText runs before
                // loading, and showActivityProgress runs after both success and failure.
                StringDecoder.decode("", "") -> {
                    showSearchHintText()
                    AdLoader
                        .getInstance()
                        .loadAd(
                            slotId = 2001,
                            listener = object : AdLoadListener {
                                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                    showActivityProgress()
                                    val activity = requireActivity()
                                    val container = binding.adLayout
                                    // The loaded ad is shown inside adLayout on the hosting
                                    // activity, with no event listener.
                                    adFlyweight.show(activity, container, null)
                                }

                                override fun onAdFailed() {
                                    showActivityProgress()
                                    ToastHelper.show("", "", AppContext.application)
                                }
                            },
                            scope = lifecycleScope
                        )
                }

                // Opens the charging dialog with the second flag true, while the alert observer
                // and onShowDialogClick pass false for both flags.
                StringDecoder.decode("", "") -> {
                    BatteryChargeRPDialog
                        .newInstance(false, true)
                        .show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                }
            }
        }
    }

    /**
     * Tracks the click and opens the wallet dialog on the child fragment manager; the affirm
     * listener dismisses the dialog whatever content it receives.
     */
    private fun onCoinClick() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        val dialog = walletFragment()
        dialog.setOnAffirmListener(object : ContentSink { override fun accept(content: String?) {
            dialog.dismiss()
        } })
        val manager = childFragmentManager
        showDialog("", "", manager, "", "", dialog, manager)
    }

    /**
     * Applies the animated value to both scale axes so the battery icon grows evenly during the
     * grow phase.
     */
    private fun onScaleUpAnimation(animation: ValueAnimator) {
        with(binding.batteryIcon) {
            val v = animation.animatedValue as Float
            scaleX = v
            scaleY = v
        }
    }

    /**
     * Same scaling as the grow phase, used while the bounce shrink runs.
     */
    private fun onScaleDownAnimation(animation: ValueAnimator) {
        with(binding.batteryIcon) {
            val v = animation.animatedValue as Float
            scaleX = v
            scaleY = v
        }
    }

    /**
     * Unregisters the receiver registered at the end of initViews; requireActivity throws if the
     * fragment is no longer attached at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(batteryReceiver)
    }

    /**
     * Pauses auto-show on the ad container while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        focusListener()?.pauseAutoShow()
    }

    /**
     * The ad container used both by onPause and by the base fragment through this override.
     */
    override fun focusListener(): AdContainerView? =
        binding.adContainer

    /**
     * Each resume sets a light status bar, counts a click on TaskManagerImpl and recomputes which
     * of the three task views is visible.
     */
    override fun onResume() {
        super.onResume()
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
        // When a task is available the task view is shown; otherwise the choice between pending
        // and reward view follows the zeroTime rule used by the SignStateEvent observer.
        TaskManagerImpl.let { t ->
            t.incrementClickCount()
            if (t.isTaskAvailable()) {
                binding.taskView.setVisible()
                binding.rewardView.setGone()
                binding.pendingView.setGone()
            } else {
                val now = TimeUtils.startOfDay(TimeSync.instance.elapsedMillis())
                // Start of the next day, for example T + 86,400,000 when today starts at T;
                // zeroTime equal to this means the reward view is shown.
                val today = now + 24 * 60 * 60 * 1000
                if (t.zeroTime != today) {
                    binding.taskView.setGone()
                    binding.rewardView.setGone()
                    binding.pendingView.setVisible()
                } else {
                    binding.taskView.setGone()
                    binding.rewardView.setVisible()
                    binding.pendingView.setGone()
                }
            }
        }
    }

    /**
     * Tracks the click and opens the common dialog on the activity's fragment manager.
     */
    private fun onCommonDialogClick() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        CommonNoRPDialog.newInstance(
            StringDecoder.decode("", "")
        ).show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * With five or more ads counted the guide view is shown; below five the progress reward dialog
     * opens on the activity's fragment manager.
     */
    private fun onSignInClick() {
        if (TaskRepository.getAdCount() >= 5) {
            GlobalScope.launch {
                showGuideView()
            }
        } else {
            val dialog = commonProgressRewardDialog(StringDecoder.decode("", ""))
            val manager = requireActivity().supportFragmentManager
            showRpDialog("", "", manager, "", "", dialog, manager)
        }
    }

    /**
     * Starts an activity by implicit action built from this app's package name plus a suffix, so a
     * matching intent filter has to exist or startActivity throws.
     */
    private fun onOpenSettingsClick() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        startActivity(Intent().apply {
            action =
                requireActivity().packageName + StringDecoder.decode("", "")
        })
    }

    /**
     * Opens the charging dialog with both flags false on the child fragment manager.
     */
    private fun onShowDialogClick() {
        val dialog = BatteryChargeRPDialog.newInstance(false, false)
        val manager = childFragmentManager
        showDialog("", "", manager, "", "", dialog, manager)
    }

    /**
     * Waits until the fragment is resumed, then highlights the coin view with a dimmed overlay
     * (alpha 150, corner 20, padding 10) and a guide layout anchored below it; dismissing the
     * guide clicks the coin view, which opens the wallet dialog.
     */
    fun showGuideView() {
        lifecycleScope.launchWhenResumed {
            GuideBuilder()
                .setTargetView(binding.coinView)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {
                    }

                    override fun onDismiss() {
                        // Turns the guide's dismissal into the same action as a user tap on the
                        // coin area.
                        binding.coinView.performClick()
                    }
                })
                .addComponent(object : Component {
                    override fun getView(inflater: LayoutInflater): View =
                        inflater.inflate(R.layout.layout_home_guide, null)

                    override fun getAnchor(): Int = Component.ANCHOR_BOTTOM

                    override fun getFitPosition(): Int = Component.FIT_CENTER

                    override fun getXOffset(): Int = 0

                    override fun getYOffset(): Int = 0
                })
                .createGuide()
                .show(requireActivity())
        }
    }

    /**
     * Tracks the click before calling openBriveLin.
     */
    private fun onRefreshClick() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        openBriveLin()
    }

    /**
     * Loads an ad from slot 2000 in lifecycleScope; showSearchHintText runs before the load,
     * showActivityProgress after both outcomes, and a failure also shows a toast.
     */
    private fun onAdClick() {
        showSearchHintText()
        AdLoader
            .getInstance()
            .loadAd(
                slotId = 2000,
                listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: AdFlyweight) {
                        showActivityProgress()
                        val activity = requireActivity()
                        val container = binding.adLayout
                        adFlyweight.show(activity, container, null)
                    }

                    override fun onAdFailed() {
                        showActivityProgress()
                        ToastHelper.show("", "", AppContext.application)
                    }
                },
                scope = lifecycleScope
            )
    }

    /**
     * Opens the withdraw progress dialog on the child fragment manager, the same dialog as the
     * first intentExtra branch.
     */
    private fun onBatteryDialogClick() {
        val dialog = withdrawAdProgressDialog()
        val manager = childFragmentManager
        showDialog("", "", manager, "", "", dialog, manager)
    }

    /**
     * Tracks the click and opens the common dialog on the activity's fragment manager, as the
     * battery icon tap does.
     */
    private fun onRewardDialogClick() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        CommonNoRPDialog.newInstance(
            StringDecoder.decode("", "")
        ).show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }


    /**
     * Suspends for 300 ms before showing the lucky draw dialog, so it must run in a coroutine;
     * requireActivity throws if the fragment has detached during the wait.
     */
    private suspend fun showLuckyDrawAfterDelay() {
        delay(300)
        LuckyDrawDialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * A collector that discards every emitted Int.
     */
    object NoOpIntCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) { }
    }

    /**
     * Writes each emitted battery level into the progress bar, but only while chargeStateFlow
     * reports not charging.
     */
    class BatteryLevelCollector(
        private val fragment: ChargeHomeFragment
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (!fragment.viewModel.chargeStateFlow.value) {
                fragment.binding.progressBar.progress = value
            }
        }
    }

    /**
     * Ignores the emitted value and recomputes pending versus reward visibility, comparing
     * zeroTime with the start of the next day derived from TimeSync.
     */
    class ClaimStateCollector(
        private val fragment: ChargeHomeFragment
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val nextDayStart = TimeSync.elapsedMillis().toLocalDateStartInMillis() + 24 * 60 * 60 * 1000
            if (TaskManagerImpl.zeroTime != nextDayStart) {
                fragment.binding.taskView.setGone()
                fragment.binding.rewardView.setGone()
                fragment.binding.pendingView.setVisible()
            } else {
                fragment.binding.taskView.setGone()
                fragment.binding.rewardView.setVisible()
                fragment.binding.pendingView.setGone()
            }
        }
    }

    /**
     * Formats the animator's current value with the given pattern on every frame and writes it to
     * the view, as the coin count animation does inline.
     */
    class AnimatedTextUpdater(
        private val view: TextView,
        private val pattern: String
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.text = pattern.format(animation.animatedValue)
        }
    }

    /**
     * Handles a reward ad load: shows the ad in adContainer and, on a bid result, marks today's
     * reward as done and opens the completion dialog; a failed load logs and still calls
     * showActivityProgress.
     */
    class RewardAdLoadCallback(
        private val fragment: ChargeHomeFragment
    ) : AdLoadListener {
        override fun onAdLoaded(adFlyweight: CachedAd) {
            fragment.showActivityProgress()
            adFlyweight.show2(
                fragment.requireActivity(),
                fragment.binding.adContainer,
                object : AdEventListener {
                    override fun onAdShow() { }
                    override fun onAdClick() { }
                    // Errors while showing are only logged; the task views are left as they were.
                    override fun onAdError(error: ApiError) {
                        "".log("", ToastType.DEFAULT)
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
                        // The bid values are validated before the reward state is changed.
                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                        fragment.showActivityProgress()
                        val nextDayStart = TimeSync.elapsedMillis().toLocalDateStartInMillis() + 24 * 60 * 60 * 1000
                        // Storing the next day start in zeroTime is what the onResume,
                        // SignStateEvent and ClaimStateCollector checks compare against, so the
                        // reward view stays visible until the day changes.
                        TaskManagerImpl.setZeroTime(nextDayStart)
                        fragment.binding.taskView.setGone()
                        fragment.binding.rewardView.setVisible()
                        fragment.binding.pendingView.setGone()
                        // The completion dialog is shown on the activity's fragment manager and
                        // gets a dismiss callback that loads one more ad.
                        val rewarded = Reward5CompleteDialog()
                        rewarded.dismissListener = object : ActivityCallback {
                            // When the completion dialog is dismissed, an ad is loaded in the
                            // dialog's own lifecycleScope and shown into the fragment's
                            // adContainer; a failed load does nothing.
                            override fun onActivity(activity: FragmentActivity) {
                                // Slot 1020; the second and third arguments use their defaults
                                AdLoader.getInstance().loadAd(1020, listener = object : AdLoadListener {
                                    override fun onAdLoaded(adFlyweight: CachedAd) {
                                        adFlyweight.show2(rewarded.requireActivity(), fragment.binding.adContainer,null)
                                    }
                                    override fun onAdFailed() { }
                                }, scope = rewarded.lifecycleScope)
                            }
                        }
                        rewarded.show(
                            fragment.requireActivity().supportFragmentManager,
                            StringDecoder.decode("", "")
                        )
                    }
                }
            )
        }
        /**
         * A failed load logs and calls showActivityProgress, with no toast, unlike onAdClick.
         */
        override fun onAdFailed() {
            "".log("", ToastType.DEFAULT)
            fragment.showActivityProgress()
        }
    }
}
