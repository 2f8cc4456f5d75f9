/*
 * Shows a novice red-pack reward screen that displays a limit ratio, then loads a full reward ad
 * and a banner ad into the layout. initViews starts the reward animation and shows a loading
 * dialog, then loads the reward ad after a one-second pause and the banner at once. Both reward-ad
 * outcomes dismiss that dialog. When the activity is destroyed it posts two closed events on the
 * application-scope bus.
 */
package com.b.w.mobile.ui.core.novice

import ad.NoviceRewardClosedEvent
import adcache.AdFlyweight
import adloader.AdLoadListener
import adloader.AdManager
import analytics.Analytics
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import viewext.setVisible
import app.text2.StringDecoder
import wallet.RedPackRewardClosedEvent
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.ActivityNoviceRedPackRewardBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import Deee9695Dee.AppConfigManager
import statusbar.StatusBarHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceRedPackRewardActivity : BaseActivity() {
    val viewModel: BaseViewModel by viewModels()
    override fun getBaseViewModel() = viewModel
    override val viewBinding get() = binding
    val binding by lazy { ActivityNoviceRedPackRewardBinding.inflate(layoutInflater) }
    override fun getPageTag(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * One lazily built dialog instance is shared, so the ad callbacks dismiss the same dialog that
     * initViews showed.
     */
    val loadingDialog by lazy {
        NoviceAdLoadingDialog()
    }

    override fun initViews() {
        StatusBarHelper.setLightStatusBar(this, true)

        // Float division of current by total: current 3 and total 4 display "0.75", and a zero
        // total gives "Infinity" or "NaN" instead of throwing.
        binding.amountText.text = (AppConfigManager.limits.current / AppConfigManager.limits.total.toFloat()).toString()

        binding.closeButton.setOnClickListener {
            finish()
        }

        binding.backButton.setOnClickListener {
            finish()
        }
        binding.rewardView.start()
        loadingDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        // Running in lifecycleScope cancels the delayed load if the activity is destroyed within
        // the second.
        lifecycleScope.launch {
            delay(1000)
            loadRewardAd()
        }


        loadBannerAd()
    }

    fun loadRewardAd() {
        AdManager.getInstance().loadAd(
            1020, listener = object : AdLoadListener {
                override fun onAdLoaded(success: AdFlyweight) {
                    success.show(

                        this@NoviceRedPackRewardActivity,
                        binding.rootLayout, null
                    )

                    // Dismissing with state loss allowed avoids an exception if the callback
                    // arrives after the activity saved its state.
                    loadingDialog.dismissAllowingStateLoss()
                }

                override fun onAdFailed() {
                    loadingDialog.dismissAllowingStateLoss()
                }
            }, scope = lifecycleScope
        )
    }

    fun loadBannerAd() {
        Analytics.trackStart(getPageTag() + StringDecoder.decode("", ""))
        // The banner width is the dimension resource in pixels, truncated to an int.
        AdManager.getInstance().loadAdWithSize(1040, resources.getDimension(R.dimen.FFbb6b831bb).toInt(), 0,
            object : AdLoadListener {
                override fun onAdLoaded(success: AdFlyweight) {

                    // The container is revealed only on a successful load, so a failed banner
                    // leaves it hidden.
                    binding.adContainer.setVisible()

                    success.show(this@NoviceRedPackRewardActivity, binding.adContainer, null)
                }

                override fun onAdFailed() {}
            }, lifecycleScope)
    }


    override fun onDestroy() {
        // These events fire on every destroy, whatever caused it.
        super.onDestroy()

        // Each event is posted on the application-scope bus under its class name
        val closedEvent = NoviceRewardClosedEvent()
        val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
        core.postEvent(NoviceRewardClosedEvent::class.java.name, closedEvent, 0L)

        val rewardEvent = RedPackRewardClosedEvent()
        val rewardCore = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
        rewardCore.postEvent(RedPackRewardClosedEvent::class.java.name, rewardEvent, 0L)
    }
}
