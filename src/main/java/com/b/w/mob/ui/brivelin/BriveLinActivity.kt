/*
 * Shows a daily check-in task screen: the user's avatar and name, a step progress list, a task
 * list grouped by day, a flipping announcement, and an animated claimed total with a progress bar.
 * Three coroutines that run only while resumed feed the screen from the titles flow and from two
 * task DAO queries keyed by the current day mode. The activity is also the adapter's task
 * listener. Selecting a task records it as received, while updating one either starts an auth
 * request or loads an ad whose bid result advances the task's progress. Auth results return
 * through the application-wide event bus, where success calls setProgressCurrent with the day mode
 * and the days since start.
 */
package com.b.w.mob.ui.brivelin

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import aderror.AdError
import adloader.AdLoadListener
import adloader.AdLoader
import analytics.Analytics
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.brivelin.databinding.ActivityBriveLinBinding
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R as CoreR
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import flipper.TextFlipperAdapter as FlipperAdapter
import coil.Coil as ImageLoaders
import coil.request.ImageRequest
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import brivelin.day.BriveLinDayManager
import brivelin.day.DayTaskListener as TaskListener
import sound.SoundManager
import statusbar.StatusBarHelper
import app.text2.StringDecoder
import app.data.DayTaskDatabaseHolder as NoviceAwardDatabase
import app.data.BriveLinDayTask
import app.data.toJson
import toast.ToastUtils as ToastHelper
import app.permission.ToastHelper as DefaultToastStyle
import coil.transform.CircleCropTransformation as CircleCrop
import app.userinfo.FunctionPage
import app.userinfo.UserManager
import app.wechat.login.AuthResponse
import wechatlogin.WechatLoginManager

/**
 * The activity implements the task listener itself, so the adapter built below receives it as the
 * target for onTaskSelected and onTaskUpdated.
 */
class BriveLinActivity : BaseActivity(), TaskListener {
    override fun getPageTag(): String {
        return StringDecoder.decode("", "")
    }

    val viewModel by viewModels<BriveLinViewModel>()
    override fun getBaseViewModel() = viewModel
    override val viewBinding get() = binding
    /**
     * The binding is inflated once on first access under a lock, and initViews, every callback and
     * viewBinding all use this same instance.
     */
    val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityBriveLinBinding.inflate(layoutInflater)
    }

    /**
     * The adapter is created on first use in initViews, so the days-since-start value it is given
     * is read once then and is not refreshed while the activity lives.
     */
    private val adapter by lazy {
        BriveLinAdapter(this, BriveLinDayManager.getDaysSinceStart(), this)
    }


    private val stepAdapter by lazy { BriveLinStepAdapter(this) }

    override fun initViews() {
        StatusBarHelper.setLightMode(this, false)
        // Loads the avatar URL from the current user snapshot into this image view, cropped to a
        // circle; when no user info is present, the request is built with null data.
        binding.ivUserAvatar.run {
            val avatar = UserManager.userInfoFlow.value?.avatar
            val imageLoader = ImageLoaders.imageLoader(context)
            val requestBuilder = ImageRequest.Builder(context)
            requestBuilder.data(avatar)
            val targetBuilder = requestBuilder.target(this)
            targetBuilder.transformations(CircleCrop())
            imageLoader.enqueue(targetBuilder.build())
        }
        // The name is read once here, so later changes to the user flow do not update it.
        binding.tvUserName.text =
            UserManager.userInfoFlow.value?.nickname ?: ""

        // 返回按钮
        binding.ivBack.setOnClickListener(::onBackClicked)
        // 步骤进度
        binding.rvCheckInProgress.apply {
            adapter = stepAdapter
        }
        // 任务完成项目
        binding.rvTaskList.apply {
            // With nested scrolling off, this list moves with its parent instead of scrolling on
            // its own.
            isNestedScrollingEnabled = false
            adapter = this@BriveLinActivity.adapter
        }
        // Collection pauses whenever the activity leaves the resumed state. Each emitted title
        // list replaces the flipper adapter with a new one, formats each title through the string
        // resource, and restarts flipping.
        lifecycleScope.launchWhenResumed {
            viewModel.titlesFlow.collect { titles ->
                val fa = FlipperAdapter<String>(this@BriveLinActivity)
                fa.setItems(titles.map { getString(R.string.AAttt9t202t, it) })
                binding.vfAnnouncement.adapter = fa
                binding.vfAnnouncement.startFlipping()
            }
        }
        // Each emission of the completed reward for the current day mode animates from the last
        // shown value; a null emission animates to 0.
        lifecycleScope.launchWhenResumed {
            NoviceAwardDatabase.taskDao.getCompletedTaskReward(BriveLinDayManager.getDayMode())
                .collect {
                    animateProgress(it)
                }
        }
        // Tasks are grouped by their day field, in the order days first appear in the query
        // result, and each day's entry becomes one adapter item.
        lifecycleScope.launchWhenResumed {
            NoviceAwardDatabase.taskDao.getDayTasks(BriveLinDayManager.getDayMode())
                .collect { tasks ->
                    adapter.updateItems(tasks.groupBy { it.day }.entries.toList(), true)
                }
        }
        // Progress is set current on the IO dispatcher only for a logged-in user; a user who logs
        // in later reaches the same call through onOpen below.
        lifecycleScope.launch(Dispatchers.IO) {
            if (UserManager.isLoggedIn) {
                NoviceAwardDatabase.taskDao
                    .setProgressCurrent(
                        BriveLinDayManager.getDayMode(),
                        BriveLinDayManager.getDaysSinceStart()
                    )
            }
        }

        // 监听授权结果
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                AuthResponse::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { response: AuthResponse ->
                WechatLoginManager.handleAuthResponse(this, response, object : FunctionPage {
                    // On the login success path, this hides the loading dialog, shows a toast,
                    // then repeats the same setProgressCurrent call that initViews makes for users
                    // who are already logged in.
                    override fun onOpen() {
                        dismissLoadingDialog()
                        ToastHelper.show("", "", DefaultToastStyle)
                        lifecycleScope.launch(Dispatchers.IO) {
                            NoviceAwardDatabase.taskDao
                                .setProgressCurrent(
                                    BriveLinDayManager.getDayMode(),
                                    BriveLinDayManager.getDaysSinceStart()
                                )
                        }
                    }

                    // The failure path only hides the loading dialog and shows a toast, leaving
                    // task progress untouched.
                    override fun onClose() {
                        dismissLoadingDialog()
                        ToastHelper.show("", "", DefaultToastStyle)
                    }

                    override fun onEnable() {}

                    override fun onDisable() {}

                })
            }
    }

    /**
     * Bound as a function reference to the back button; the view argument is unused and the
     * activity simply finishes.
     */
    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Bar values are the animated amount divided by 10 using integer division: an animated 347
     * sets progress 34.
     */
    private inline fun updateProgress(animation: ValueAnimator) {
        val tmp = animation.animatedValue as Int
        binding.cpdNoviceProgress.progress = (tmp / 10)
    }

    // The claimed total on show, kept as an Int: the text holds it formatted, which does not parse back as one
    private var shownProgress = 0

    /**
     * Swaps in the new stored total before animating, so the next call starts from this target.
     * For example, going from shown 0 to new 300 animates the text from 0.0 to 300.0 over 500 ms
     * with acceleration, and the bar from 0 to 30 linearly over the same time.
     */
    private fun animateProgress(progress: Int?) {
        val originalProgress = shownProgress.also { shownProgress = progress ?: 0 }
        val textView = binding.tvDaysRemaining
        val newProgress: Number = progress ?: 0
        // The format ends in the f conversion because the text animator below supplies Float
        // values from ofFloat.
        val format = StringDecoder.decode("", "") +
            StringDecoder.decode(if (newProgress is Float) "" else "", "") + 'f'

        ValueAnimator.ofFloat(originalProgress.toFloat(), newProgress.toFloat())
            .setDuration(500).apply {
                interpolator = AccelerateInterpolator()
                addUpdateListener {
                    textView.text = String.format(format, it.animatedValue)
                }
                start()
            }

        // 更新进度条
        ValueAnimator.ofInt(originalProgress, progress ?: 0).apply {
            addUpdateListener { animation -> updateProgress(animation) }
            interpolator = LinearInterpolator()
            duration = 500
            start()
        }
    }

    /**
     * Flattens the task's JSON into string pairs for the analytics event, marks the task received,
     * and writes it on the IO dispatcher. The list is refreshed from the already-changed object
     * without waiting for the write, and a reward dialog and a sound follow.
     */
    override fun onTaskSelected(task: BriveLinDayTask) {
        val params = LinkedHashMap<String, String>()
        val json = task.toJson()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            params[key] = json[key].toString()
        }
        Analytics.trackEvent(StringDecoder.decode("", ""), map = params)
        task.taskReceive = true
        lifecycleScope.launch(Dispatchers.IO) {
            NoviceAwardDatabase.taskDao.updateTask(task)
        }
        adapter.notifyDataSetChanged()
        TaskReceivedDialog.newInstance(task.taskReward)
            .show(supportFragmentManager, StringDecoder.decode("", ""))
        SoundManager.play(CoreR.raw.AAqqq459qq7)
    }

    /**
     * The same JSON flattening feeds an analytics event whose name is chosen by the overdue flag.
     */
    override fun onTaskUpdated(task: BriveLinDayTask, overdue: Boolean) {
        val params = LinkedHashMap<String, String>()
        val json = task.toJson()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            params[key] = json[key].toString()
        }
        Analytics.trackEvent(StringDecoder.decode(if (overdue) "" else "", ""), map = params)
        // 逾期任务按类型 2（看广告）处理
        when (if (overdue) 2 else task.taskType) {
            1 -> {
                WechatLoginManager.sendAuthRequest(this)
            }
            2 -> {
                // The loading dialog stays up until the ad loads or fails, and is dismissed again
                // in onBidResult.
                showLoadingDialogById(CoreR.string.Aqqqq204q9A)
                AdLoader.getInstance().loadAd(
                    slotId = 2000,
                    listener = object : AdLoadListener {
                        // The ad is shown inside flAdContainer. Its show, click and error
                        // callbacks are empty, so task progress changes only through onBidResult.
                        override fun onAdLoaded(adFlyweight: CachedAd) {
                            dismissLoadingDialog()
                            adFlyweight.show2(
                                activity = this@BriveLinActivity,
                                parentView = binding.flAdContainer,
                                flyweightShowCallback = object : AdEventListener {
                                    override fun onAdShow() {}

                                    override fun onAdClick() {}

                                    override fun onAdError(adError: AdError) {}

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
                                            adKey = "",
                                            adSlot = "",
                                            requestId = uuid,
                                            appId = "",
                                            geoLocation = "",
                                            zipCode = adId,
                                            platformInfo = "",
                                            userId = "",
                                            bidPrice = requestId
                                        )
                                        dismissLoadingDialog()
                                        // When the task's day equals the current day mode and its
                                        // progress is within 3 of its total, the intro is marked
                                        // shown and progress does not change. For example, with
                                        // total 5, a current of 2 on that day takes this branch,
                                        // while a current of 1 becomes 2 instead.
                                        if (task.day == BriveLinDayManager.getDayMode() && task.taskProgressCurrent >= task.taskProgressTotal - 3) {
                                            BriveLinDayManager.markIntroShown()
                                        } else {
                                            // Reaching exactly the total plays the first sound,
                                            // otherwise the second. The task is then saved on IO,
                                            // and the dialog gets the steps left plus the reward;
                                            // for example, total 5 and new current 2 show 3.
                                            task.taskProgressCurrent++
                                            if (task.taskProgressCurrent == task.taskProgressTotal) {
                                                SoundManager.play(CoreR.raw.Ac7c346cccA)
                                            } else {
                                                SoundManager.play(CoreR.raw.AAzzzz0119z)
                                            }
                                            lifecycleScope.launch(Dispatchers.IO) {
                                                NoviceAwardDatabase.taskDao.updateTask(task)
                                            }
                                            adapter.notifyDataSetChanged()
                                            TaskConductDialog.newInstance(
                                                task.taskProgressTotal - task.taskProgressCurrent,
                                                task.taskReward
                                            ).show(
                                                supportFragmentManager,
                                                StringDecoder.decode("", "")
                                            )
                                        }
                                    }
                                }
                            )
                        }

                        // A failed load hides the loading dialog and shows a toast without
                        // touching the task.
                        override fun onAdFailed() {
                            dismissLoadingDialog()
                            ToastHelper.show("", "", DefaultToastStyle)
                        }
                    },
                    scope = lifecycleScope
                )
            }
        }
    }
}
