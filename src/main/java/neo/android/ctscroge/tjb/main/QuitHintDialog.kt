/*
 * Implements a full-screen quit-confirmation dialog that offers a rewarded video in slot 2000
 * before the user leaves. Tapping the watch button loads that ad, and the dialog itself receives
 * both the load callbacks and the show callbacks. A bid result reports a task position to
 * TaskManagerImpl. The matching TaskRecord then comes back through FlowBusCore and triggers the
 * coin reward, shown either straight away or after an optional extra ad whose slot onAdClick
 * picked into pendingRewardId. Every dismissal path except the home button runs the shrink
 * animation first.
 */
package neo.android.ctscroge.tjb.main

import ad.cache.AdEventListener
import adcache.AdItem
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdLoader
import app.permission.AppContext
import common.setGone
import common.setVisible
import app.reward.task.AdSlotEvent
import app.ads2.RPDialogLauncher
import screen.ScreenHelper
import statusbar.StatusBarHelper
import E0547eeEeee.TaskRecord
import app.constants.TaskManagerImpl
import app.text2.StringDecoder
import toast.ToastUtils
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.DialogQuitHintBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.againRewardDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself as listener for both loading and showing slot 2000, so the callbacks below form
 * one chain: onAdLoaded, then the ad's onAdClick and onBidResult, with onAdFailed or onAdError as
 * exits.
 */
class QuitHintDialog : BaseDialog<DialogQuitHintBinding>(), AdLoadListener, AdEventListener {


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?)
            = DialogQuitHintBinding.inflate(inflater,container,false)

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
    /**
     * Fills the window in both directions, and the zero dim amount leaves the screen behind the
     * window undarkened.
     */
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0f

    /**
     * 额外奖励广告[1020,1030]
     */
    private var pendingRewardId: Int? = null

    /** The watch button's endless pulse, cancelled when the view is destroyed. */
    private var buttonPulse: ValueAnimator? = null

    override fun onViewReady() {
        //预加载2000广告
        AdLoader.getInstance().preloadAd(2000)
        //退出提示对话框不允许点击外部关闭
        setCancelOnTouchOutside(false)
        // Together with the outside-touch setting, this leaves the dialog's buttons as its only
        // ways to close.
        setCancelable(false)
        //初始化一个由小放大再回到正常大小的动画。
        // 设置动画中的关键帧，使用 AccelerateDecelerateInterpolator 插值器，使动画缓慢开始和结束，快速通过中间的过程。
        val valueAnimator = ValueAnimator.ofFloat(0.8f, 1.1f, 1.0f,)
        valueAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            binding.rewardView.scaleX = animatedValue
            binding.rewardView.scaleY = animatedValue
            binding.rewardView.alpha = animatedValue
        }
        //动画的持续时间设为500毫秒，并开始动画。
        valueAnimator.duration = 500
        // The entry animation also writes the animated value into alpha, so rewardView fades in
        // while it scales.
        valueAnimator.start()

        // The pulse and close-button timing run in lifecycleScope, so they stop with this
        // fragment.
        lifecycleScope.launch {
            // 延时500ms后开启观看视频按钮的动画
            delay(500)
            val buttonAnimator = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f)
            buttonAnimator.addUpdateListener {
                val v = it.animatedValue as Float
                binding.watchAdButton.scaleX = v
                binding.watchAdButton.scaleY = v
                buttonAnimator.apply {
                    // 动画持续时间
                    duration = 800
                    // 动画插值器
                    interpolator = LinearInterpolator()
                    // 重新开始动画
                    repeatMode = ValueAnimator.RESTART
                    // 动画重复次数
                    repeatCount = ValueAnimator.INFINITE
                    // 延迟开始动画时间
                    startDelay = 300
                }
            }
            buttonAnimator.start()
            buttonPulse = buttonAnimator
            // closeButton stays hidden for the 500 ms delay plus this 3000 ms, about 3.5 s after
            // the view is ready, which pushes the watch button first.
            delay(3000)
            binding.closeButton.setVisible()
        }
        binding.watchAdButton.setOnClickListener{
            // This dialog is the listener, so the result arrives in onAdLoaded or onAdFailed.
            AdLoader.getInstance().loadAd(2000,listener = this@QuitHintDialog,scope = lifecycleScope)
        }
        binding.homeButton.setOnClickListener{
            // Calling the super version skips the overridden shrink animation, so the dialog
            // closes at once before the external activity starts.
            super.dismissAllowingStateLoss()
            val intent: Intent = Intent(StringDecoder.decode("", "")).apply {
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addCategory(StringDecoder.decode("", ""))
            }
            AppContext.appContext!!.startActivity(intent)
        }
        binding.closeButton.setOnClickListener{
            binding.closeButton.setGone()
            // Hiding the button first stops a second tap during the 300 ms closing animation.
            dismissAllowingStateLoss()
        }
        //监听任务上报事件
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent<TaskRecord>(this,TaskRecord::class.java.name,Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,false){
            // Only TaskRecords for this dialog's position act here; all others on the bus are
            // ignored.
            if (it.taskPosition == StringDecoder.decode("", "")) {
                // An extra ad plays only when onAdClick chose a slot earlier and that slot reports
                // ready. Otherwise the coin dialog shows at once.
                if (pendingRewardId != null && AdLoader.getInstance().isAdReadySized(pendingRewardId!!,0,0)){
                    //进阶广告请提前准备好
                    AdLoader.getInstance().loadAd(pendingRewardId!!,listener = object:AdLoadListener{
                        override fun onAdLoaded(adFlyweight: AdItem) {
                            adFlyweight.show2(requireActivity(),binding.dialogLayout,object:AdEventListener{
                                override fun onAdShow() {
                                }

                                override fun onAdClick() {
                                }

                                override fun onAdError(adError: ApiError) {
                                }
                                override fun onBidResult(
                                    uuid: String,
                                    slotId: Int,
                                    platformId: Int,
                                    adId: String,
                                    price: Long,
                                    adActivityTime: Long,
                                    requestId: String
                                ){
                                    // `it` is still the outer TaskRecord, because the anonymous
                                    // object's methods name their own parameters. The reward waits
                                    // until the extra ad's bid result arrives.
                                    showCoinResult(it.taskReward)
                                }
                            })
                        }

                        override fun onAdFailed() {
                        }
                    },scope = lifecycleScope)
                }else{
                    showCoinResult(it.taskReward)
                }
            }
        }
    }

    override fun onAdShow() {

    }

    override fun onAdClick() {
        activity?.let {
            //首先按照类型默认拉取一个广告缓存
            AdLoader.getInstance().reloadAd(1040, ScreenHelper.getScreenWidth(it),resources.getDimension(R.dimen.dp_100).toInt())
            // 随机选择进阶广告：1 对应 1030，5 对应 1020
            when ((1..5).random()) {
                // A roll of 1 picks 1030 and 5 picks 1020. Rolls of 2 to 4 match no branch and
                // leave pendingRewardId unchanged.
                1 -> pendingRewardId = 1030
                5 -> pendingRewardId = 1020
            }
            pendingRewardId?.let {
                //进阶广告需要预加载
                AdLoader.getInstance().preloadAd(it)
            }
        }
    }

    override fun onAdError(adError: ApiError) {
        ToastUtils.showToast(StringDecoder.decode("", ""))
        requestActivityUpdate()
    }

    override fun onAdFailed() {
        ToastUtils.showToast(StringDecoder.decode("", ""))
        requestActivityUpdate()
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ){
        // A bid result counts as the reward point: the hint shows, and the report here is what
        // later comes back as the TaskRecord handled in onViewReady.
        showHint(StringDecoder.decode("", ""))
        TaskManagerImpl.reportTaskPosition(
            StringDecoder.decode("", ""), AdSlotEvent(
                uuid, slotId, platformId, adId, price, adActivityTime
            )
        )
    }

    /**
     * 广告加载完成后展示广告
     */
    override fun onAdLoaded(adFlyweight: AdItem) {
        // The ad is shown inside dialogLayout with this dialog as event listener, so its click and
        // bid callbacks reach onAdClick and onBidResult below.
        requestActivityUpdate()
        adFlyweight.show2(requireActivity(),binding.dialogLayout,this@QuitHintDialog)
    }

    /**
     * 显示奖励对话框
     */
    private fun showCoinResult(coinNum: Int) {
        // Waiting for RESUMED keeps the fragment transaction from running while the host is
        // paused, for example while a full-screen ad is still on top.
        lifecycleScope.launchWhenResumed {
            // Clearing dismissListener before the dismiss below keeps whatever BaseDialog runs on
            // close from firing when the dialog closes to give the reward.
            this@QuitHintDialog.dismissListener = null
            //显示奖励对话框
            val rewDialog = againRewardDialog(coinNum)
            val manager = requireActivity().supportFragmentManager
            RPDialogLauncher.show("", "", manager, "", "",
                rewDialog,
                manager)
            requestActivityUpdate()
            // Closing goes through the animated override, so the reward dialog is already launched
            // when this one shrinks away.
            dismissAllowingStateLoss()
        }
    }


    /**
     * 在关闭对话框时执行一个缩小动画，然后调用父类的关闭方法。
     */
    override fun dismissAllowingStateLoss() {
        // 使用 ValueAnimator 创建一个从 1.0f 到 0.0f 的动画
        val valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)

        // 设置动画更新监听器，动态设置 rewardView 的 scaleX, scaleY 和 alpha 属性
        valueAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            // Reverses the entry effect: scale and alpha fall together from 1 to 0 over 300 ms.
            binding.rewardView.scaleX = animatedValue
            binding.rewardView.scaleY = animatedValue
            binding.rewardView.alpha = animatedValue
        }

        // 设置动画持续时间为 300 毫秒
        valueAnimator.duration = 300

        // 添加动画监听器，在动画结束时调用父类的 dismissAllowingStateLoss 方法
        valueAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // The real dismissal happens only after the animation ends. A cancelled animation
                // falls into the empty onAnimationCancel and does not dismiss.
                super@QuitHintDialog.dismissAllowingStateLoss()
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
            }
        })

        // 开始动画
        valueAnimator.start()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The infinite pulse would otherwise keep running and writing to the binding after the
        // view is gone. It is null if the view is destroyed before the 500 ms delay.
        buttonPulse?.cancel()
    }

    /*设置状态栏透明*/
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the transparent status bar comes back after an ad or another
        // screen has changed it.
        StatusBarHelper.setStatusBarTransparent(requireActivity(),true)
    }
}
