/*
 * Drives a withdraw screen that shows the user's avatar, titles, level and a balance that animates
 * as the wallet amount changes, and that opens the rules, settings and cash-out dialogs. A
 * withdraw tap first checks login. A logged-out user is sent into WeChat auth, and a later auth
 * response observed on the flow bus loads the reward ad. Confirming the cash-out dialog also loads
 * that ad with this fragment as listener, so onAdLoaded shows it over the scroll view and
 * onBidResult reports each bid with the source location taken from the arguments. Most state lives
 * in WithdrawState and WalletManager, and the fragment keeps only the source location, the loading
 * dialog and a chosen extra ad slot.
 */
package com.b.w.mobile.ui.core.withdraw

import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ads.error.ApiError
import app.reward.task.AdSlotEvent
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import app.progress.ui.KeyBuilder
import app.convert.convertAmount as compute
import analytics.Analytics
import android.animation.ValueAnimator
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.proto.GetUinfo
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.detect.AppFlags
import app.detect.UserIdHolder
import app.catalog.WithdrawState
import app.catalog.log
import channel.ChannelConfig
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWithdrawBinding
import com.b.w.mobile.ui.core.dialog.CashOutDialog
import com.b.w.mobile.ui.core.dialog.loading.WechatLoadingDialog
import app.widget.AnimatedNumber as CounterWidget
import app.permission.formatFloat as formatPercent
import app.guard.GuardManager
import coil.Coil as ImageLoaders
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation as CircleTransformation
import kotlinx.coroutines.Dispatchers
import screen.ScreenUtils
import statusbar.StatusBarHelper
import app.text2.StringDecoder
import app.constants.TaskManagerImpl
import toast.ToastUtils
import app.userinfo.FunctionPage
import app.userinfo.UserManager
import wallet.WalletManager
import app.wechat.login.AuthResponse
import app.wechat.login.WechatLogin as WechatLoginHelper

/**
 * Acts as its own ad load listener, ad event listener and FunctionPage. Among these callbacks only
 * onAdClick, the load results and onBidResult do work here.
 */
class WithdrawFragment : BaseFragment<FragmentWithdrawBinding>(), AdLoadListener,
    AdEventListener, FunctionPage {

    /**
     * Starts as a decoded constant and is replaced in initViews from the fragment arguments.
     * onBidResult passes it with every bid report.
     */
    private var sourcelocation = StringDecoder.decode("", "")
    /**
     * Created lazily by showLoadingDialog and reused across shows. dismissLoadingDialog acts only
     * while it is added.
     */
    private var loadingDialog: WechatLoadingDialog? = null
    /**
     * Stays null until onAdClick draws a roll of 1 or 5.
     */
    private var loadAdId: Int? = null

    override fun onOpen() {
    }

    override fun onClose() {
    }

    override fun onAdShow() {
    }

    override fun onEnable() {
    }

    /**
     * Reacts to an ad click by reloading slot 1040, sized to the screen width and the banner
     * height dimension, and then possibly loading one more slot.
     */
    override fun onAdClick() {
        AdLoader.getInstance().reloadAd(
            1040,
            ScreenUtils.screenWidth(requireActivity()),
            resources.getDimension(R.dimen.ad_banner_height).toInt()
        )
        // One chance in five for each of two extra ads
        when ((1..5).random()) {
            // A roll of 1 gives slot 1030, and rolls 2 to 4 leave the field as it was.
            1 -> {
                loadAdId = 1030
            }

            5 -> {
                loadAdId = 1020
            }
        }

        if (loadAdId != null) {
            // Reads the property again with !! because a mutable var cannot be smart-cast after
            // the null check.
            AdLoader.getInstance().loadAd(loadAdId!!)
        }
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    companion object {
        @JvmStatic
        fun newInstance(): WithdrawFragment {
            return WithdrawFragment()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWithdrawBinding {
        return FragmentWithdrawBinding.inflate(inflater, container, false)
    }

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        // Runs when a load requested with this listener succeeds. The ad is shown inside the
        // scroll view with this fragment as event listener, so its clicks reach onAdClick.
        showActivityProgress()
        adFlyweight.show(requireActivity(), binding.scrollView, this)
    }

    override fun onAdError(adError: ApiError) {
        // Both failure callbacks show a decoded toast and then make the same showActivityProgress
        // call as the success path.
        val message = StringDecoder.decode("", "")
        ToastUtils.show(message)
        showActivityProgress()
    }

    override fun onAdFailed() {
        val message = StringDecoder.decode("", "")
        ToastUtils.show(message)
        showActivityProgress()
    }

    override fun onDisable() {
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
        showSearchHintText(message = StringDecoder.decode("", ""))
        // requestId is dropped, and only the other six values go into the event reported with the
        // source location.
        val event = AdSlotEvent(
            uuid, slotId, platformId, adId, price, adActivityTime
        )
        TaskManagerImpl.reportTaskPosition(sourcelocation, event)
    }

    private fun onAppSettingsClicked(view: View) {
        openAppSettings()
    }

    private fun onRuleClicked(view: View) {
        Analytics.trackExpose(
            location = StringDecoder.decode("", "")
        )

        showRuleDialog()
    }

    private fun onBalanceRefreshClicked(view: View) {

        Analytics.trackExpose(
            location = StringDecoder.decode("", "")
        )

        // A wallet amount that truncates to zero, e.g. 0.7, shows a toast and leaves the input
        // untouched. Otherwise the input is filled with the formatted WithdrawState amount, not
        // the wallet value.
        if (WalletManager.amountFlow.value.toInt() == 0) {
            ToastUtils.show(StringDecoder.decode("", ""))
            return
        }
        binding.amountInput.setText(WithdrawState.getAmount().formatPercent())
    }

    private fun onWithdrawClicked(view: View) {
        // The dialog appears only for a logged-in user. Otherwise requireLogin starts WeChat auth
        // instead.
        requireLogin { showCashOutDialog() }
    }

    override fun initViews() {

        // Prefetches slot 2000, the same slot that loadRewardAd and loadRewardAdWithToast later
        // load.
        AdLoader.getInstance().prefetchAd(
            2000
        )
        val layoutParams = binding.headerImage.layoutParams as ConstraintLayout.LayoutParams
        // Sets the header image's top margin to the status bar height so the image starts below
        // the status bar.
        layoutParams.setMargins(0, StatusBarHelper.getStatusBarHeight(this.requireContext()), 0, 0)

        // Uses the source location from the arguments and falls back to a decoded default when
        // there are no arguments or the key is absent.
        sourcelocation = arguments?.getString(StringDecoder.decode("", ""))
            ?: StringDecoder.decode("", "")

        binding.titleText.text = WithdrawState.getEmptyText()
        binding.subtitleText.text = WithdrawState.getEmptyText()

        binding.levelText.text =
            String.format(StringDecoder.decode("", ""), WithdrawState.getLevel().toString())
        binding.withdrawButton.setOnClickListener { view: View -> this.onWithdrawClicked(view) }

        lifecycleScope.launchWhenCreated {
            // Collects user info for as long as the lifecycle scope lives. Null emissions are
            // skipped, and each non-null one re-binds the avatar and titles.
            UserManager.getUserInfoFlow().collect { userInfo ->
                if (userInfo != null) {
                    bindUserInfo(userInfo)
                }
            }
        }
        binding.refreshButton.setOnClickListener { view: View ->
            this.onBalanceRefreshClicked(
                view
            )
        }
        binding.settingsButton.setOnClickListener { view: View ->
            this.onAppSettingsClicked(
                view
            )
        }
        // Load the avatar as a circle with crossfade
        val avatarView = binding.headerImage
        // Loads whatever avatar URL WithdrawState holds now. bindUserInfo repeats this load after
        // storing a newer URL.
        val avatarUrl = WithdrawState.getDefaultAvatarUrl()
        val imageLoader = ImageLoaders.imageLoader(avatarView.context)
        val requestBuilder = ImageRequest.Builder(avatarView.context)
        requestBuilder.data(avatarUrl)
        val targetBuilder = requestBuilder.target(avatarView)
        targetBuilder.transformations(CircleTransformation())
        targetBuilder.crossfade(true)
        imageLoader.enqueue(targetBuilder.build())
        binding.highlightText.text = buildHighlightedHint()
        setupUnderlinedHint()
        binding.ruleText.setOnClickListener { view: View -> this.onRuleClicked(view) }

        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect { amount ->
                if (binding.amountText.text.isEmpty()) {
                    binding.amountText.text = (amount / TaskManagerImpl.getTaskState()
                        .rate).toString()
                } else {
                    val amountView = binding.amountText
                    val animation: ValueAnimator =
                        ValueAnimator.ofFloat(
                            amountView.text.toString().toFloat(),
                            TaskManagerImpl.compute(amount.toFloat())
                        )
                            .setDuration(400L)
                    val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                    animation.interpolator = AccelerateInterpolator()
                    animation.addUpdateListener(CounterWidget.UpdateListener(amountView, format))
                    animation.start()
                }
            }
        }
        // onResume rewrites this same text each time the fragment resumes.
        binding.amountText.text = WithdrawState.getAmount().formatPercent()

        // Observes AuthResponse events only while at least STARTED, with sticky events ignored, so
        // only responses posted after observation begins are handled. The page passed to the
        // handler tracks a dismiss and loads the reward ad in its onOpen.
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .observe<AuthResponse>(
                this,
                AuthResponse::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                allowSticky = false
            ) {
                WechatLoginHelper.handleAuthResponse(
                    requireActivity() as BaseActivity,
                    it,
                    object :
                        FunctionPage {
                        override fun onOpen() {
                            Analytics.trackDismiss(StringDecoder.decode("", ""))
                            loadRewardAd()
                        }

                        override fun onClose() {
                        }

                        override fun onEnable() {
                        }

                        override fun onDisable() {

                        }
                    })
            }
    }

    /**
     * Builds one log line from the channel, timestamp and user id, separated by decoded labels.
     */
    fun logDebugInfo() {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        builder.append(ChannelConfig.getChannel())
        builder.append(StringDecoder.decode("", ""))
        GuardManager.getGuard().isAvailable
        builder.append(AppFlags.getTimestamp())
        builder.append(StringDecoder.decode("", ""))
        GuardManager.getGuard().getSponsorId()
        builder.append(UserIdHolder.getUserId())
        log(StringDecoder.decode("", "") + builder)
    }

    private fun buildHighlightedHint(): SpannableString {
        // Colours the first occurrence of the decoded target inside the decoded text. The target
        // must occur in the text, because indexOf returns -1 otherwise and setSpan throws on a
        // negative start.
        val resources = requireContext().resources; val text = StringDecoder.decode("", ""); val target = StringDecoder.decode("", ""); val spannableString = SpannableString(text); val highlightSpan = ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.withdraw_highlight, requireContext().theme)); val start = text.indexOf(target); spannableString.setSpan(highlightSpan, start, (start + target.length), Spannable.SPAN_INCLUSIVE_INCLUSIVE); return spannableString
    }

    private fun requireLogin(yesLogin: () -> Unit) {
        // Tracks an exposure that carries the login flag either way. When the user is not logged
        // in, it sends the WeChat auth request and returns without running the callback, and
        // nothing here stores the callback to run later.
        val isLoggedIn = UserManager.isLoggedIn()
        Analytics.trackExpose(
            location = StringDecoder.decode("", ""),
            customParams = mapOf(StringDecoder.decode("", "") to isLoggedIn)
        )
        if (isLoggedIn) {
            yesLogin()
        } else {
            WechatLoginHelper.sendAuthRequest(requireActivity() as BaseActivity)
            Analytics.trackDismiss(StringDecoder.decode("", ""))
        }
    }

    private fun dismissLoadingDialog() {
        // Checking isAdded leaves a dialog alone if it was never shown or is already gone.
        // Dismissing with state loss allowed lets this run after the state is saved.
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismissAllowingStateLoss();
        }
    }

    private fun bindUserInfo(userInfo: GetUinfo.GetUserInfoResp?) {
        if (userInfo != null) {
            // Only fields with non-empty values are applied, so a response without an avatar or
            // nickname keeps what is already shown.
            if (userInfo.avatar.isNotEmpty()) {
                WithdrawState.setAvatarUrl(userInfo.avatar)
                val avatarView = binding.headerImage
                val avatarUrl = WithdrawState.getDefaultAvatarUrl()
                val imageLoader = ImageLoaders.imageLoader(avatarView.context)
                val requestBuilder = ImageRequest.Builder(avatarView.context)
                requestBuilder.data(avatarUrl)
                val targetBuilder = requestBuilder.target(avatarView)
                targetBuilder.transformations(CircleTransformation())
                targetBuilder.crossfade(true)
                imageLoader.enqueue(targetBuilder.build())
            }
            if (userInfo.nickname.isNotEmpty()) {
                WithdrawState.setNickname(userInfo.nickname)
                // Both title views are refreshed from getEmptyText after the nickname is stored.
                binding.titleText.text = WithdrawState.getEmptyText()
                binding.subtitleText.text = WithdrawState.getEmptyText()

            }
        }
    }

    /**
     * Differs from loadRewardAd only in showing a hint first. Both load slot 2000 in the lifecycle
     * scope with this fragment as listener, so the result arrives in onAdLoaded or in one of the
     * error callbacks.
     */
    private fun loadRewardAdWithToast() {
        showSearchHintText(
            StringDecoder.decode(
                "",
                ""
            )
        )
        AdLoader.getInstance().loadAd(
            2000,
            listener = this,
            scope = lifecycleScope
        )
    }

    private fun loadRewardAd() {
        AdLoader.getInstance().loadAd(
            2000,
            listener = this,
            scope = lifecycleScope
        )
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = WechatLoadingDialog()
        }
        // A dialog that is already added is dismissed before it is shown again, so the single
        // instance is never shown twice at once.
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismissAllowingStateLoss()
        }
        loadingDialog?.show(
            childFragmentManager,
            StringDecoder.decode("", "")
        )
    }

    private fun showRuleDialog() {
        RuleExplainDialog().show(
            childFragmentManager,
            StringDecoder.decode("", "")
        )
    }

    private fun openAppSettings() {
        val intent = Intent()
        // The action is the package name plus a decoded suffix. An activity must handle that
        // action, or startActivity throws ActivityNotFoundException.
        intent.setAction(requireActivity().packageName + StringDecoder.decode("", ""))
        startActivity(intent)
    }

    private fun setupUnderlinedHint() {
        val underlinedText =
            SpannableString(resources.getString(R.string.withdraw_rule_hint))
        // Underlines the whole rule hint, from index 0 to its length.
        underlinedText.setSpan(
            UnderlineSpan(), 0, underlinedText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.ruleText.text = underlinedText
    }

    private fun showCashOutDialog() {
        // Empty input shows a toast and stops. Otherwise the WeChat-binding and level checks only
        // show toasts, and the cash-out dialog still opens. For example, a bound user at level 16
        // sees the level toast and then the dialog. Confirming the dialog loads the reward ad.
        if (binding.amountInput.text != null) {
            if (TextUtils.isEmpty(binding.amountInput!!.text)) {
                ToastUtils.show(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                return
            }
            if (WithdrawState.isBindWechat()) {
                if (WithdrawState.getLevel() < 17) {
                    ToastUtils.show(
                        StringDecoder.decode("", "")
                    )
                }
            } else {
                ToastUtils.show(StringDecoder.decode("", ""))
            }
            val dialog = CashOutDialog.newInstance()
            dialog.onConfirm = { loadRewardAdWithToast() }
            dialog.show(
                childFragmentManager,
                StringDecoder.decode("", "")
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the balance text from WithdrawState each time the screen resumes.
        binding.amountText.text = WithdrawState.getAmount().formatPercent()
    }


}
