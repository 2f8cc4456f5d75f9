/*
 * Dialog for withdrawing the whole balance at the user's current level. onViewReady parses the
 * stored level list and picks the level whose ad-count range contains the user's ad count. It then
 * shows the balance scaled by that level's rate and stores it in remitAmount. onSubmitClick reads
 * remitAmount and either logs through TextLogger or asks WithdrawManager to withdraw all.
 * WithdrawResultHandler reports the outcome, and only on success clears the ad count and posts
 * WithdrawSuccessEvent. The level link replaces this dialog with AllWithDrawLevelRatioDialog.
 */
package com.b.w.mobile.ui.core.dialog

import analytics.Analytics
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawRemitBinding
import constants.RateHolder
import CalmeTo.FlowBusHelper
import helper.ToastHelper
import prefs.PreferenceStore
import app.progress.ui.RatioCalculator
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import ad.text.Builders
import toast.ToastUtils
import userinfo.UserInfoHolder
import app.wallet.PageJsonParser
import wallet.WithdrawCallback
import app.wallet.WithdrawErrorCode
import wallet.WithdrawManager
import app.wallet.WithdrawRate
import wallet.WithdrawSuccessEvent
import java.math.BigDecimal

internal class AllWithDrawRemitDialog : BaseDialog<DialogAllWithdrawRemitBinding>() {

    /**
     * Set only when a level matches. If it stays null, submit skips the minimum check and sends
     * the request.
     */
    var remitAmount: BigDecimal?=null

    override fun onViewReady() {
        val json = PreferenceStore.getDefault().getString(StringDecoder.decode("", ""), "")
        val rateBean = PageJsonParser.parsePages(json)
      rateBean?.pageItems?.let {
          var canSubmit = false
          var rateBeanItem:WithdrawRate? = null
          val adCount= UserInfoHolder.UserManager.getAdCount()
        // Find the level whose range contains the ad count; the last level has no upper bound
        it.forEachIndexed { index, withdrawRate ->
            if(index == it.size-1){
                // The last level has only a lower bound, so any ad count at or above its cnt
                // matches it.
                if (adCount >= withdrawRate.cnt) {
                    rateBeanItem=withdrawRate
                    canSubmit=true
                }
            }else{
                // The upper bound is the next level's cnt. With cnts 0, 10, 50 and an ad count of
                // 20, index 1 matches. The loop never breaks, so if cnts are not ascending a later
                // match overwrites an earlier one.
                if (adCount >= withdrawRate.cnt && adCount<it[index+1].cnt) {
                    rateBeanItem=withdrawRate
                    canSubmit=true
                }
            }
        }

          // When the ad count is below the first cnt, nothing matches. The amount and ratio texts
          // then keep their layout values.
          if(canSubmit){
              val baseAmount = WithdrawManager.amountFlow.value.toFloat()
              val amountP = RatioCalculator.calculate(RateHolder.TaskManagerImpl, baseAmount)
              // rate is a percentage. A scaled amount of 5.0 with rate 40 gives 2.0.
              val amount = amountP * rateBeanItem!!.rate.toDouble() / 100
              // ROUND_DOWN truncates to cents, so 1.239 becomes 1.23.
              remitAmount= BigDecimal(amount).setScale(2, BigDecimal.ROUND_DOWN)
              binding.tvAmount.setText(remitAmount.toString())
              val builder = StringBuilder()
              builder.append(StringDecoder.decode("", ""))
              // The level goes to Builders.appendInt. Then the rate and a '%' are appended.
              Builders.appendInt(builder, rateBeanItem!!.level, "", "")
              binding.tvRatio.setText(builder.append(rateBeanItem!!.rate).append('%').toString())
          }
      }
        binding.tvSubmit.setOnClickListener { onSubmitClick() }
        binding.ivClose.setOnClickListener { onCancelClick() }
        binding.tvLevelRatio.text = Html.fromHtml(StringDecoder.decode("", ""))
        binding.tvLevelRatio.setOnClickListener { onLevelRatioClick() }
    }

    private fun onSubmitClick() {
        // Amounts below 0.1 are not withdrawn
        if(remitAmount!=null && remitAmount!!.toFloat()<0.1){
            TextLogger.log("", "", ToastHelper)
        }else{
            // The handler gets this dialog so it can dismiss it when the result arrives.
            WithdrawManager.requestWithdrawAll(WithdrawResultHandler(this))
        }
    }

    private class WithdrawResultHandler(private val dialog: AllWithDrawRemitDialog) : WithdrawCallback {
        override fun onResult(withdrawErrorCode: WithdrawErrorCode, msg: String) {
            when (withdrawErrorCode) {
                WithdrawErrorCode.SUCCESS -> {
                    Analytics.logEvent(StringDecoder.decode("", ""))
                    ToastUtils.show(msg)
                    // The ad count is cleared only on success. The next opening then starts level
                    // matching from zero.
                    UserInfoHolder.UserManager.clearAdCount()
                    val event = WithdrawSuccessEvent()
                    val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                    val name = WithdrawSuccessEvent::class.java.name
                    // The event is posted to the application-scoped FlowBusCore under the event
                    // class name.
                    FlowBusHelper.postEvent("", "", name, core, name, event, 0L)
                    dialog.dismissAllowingStateLoss()
                }
                else -> {
                    Analytics.logEvent(StringDecoder.decode("", ""))
                    ToastUtils.show(msg)
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun onCancelClick() {
        dismissAllowingStateLoss()
    }

    private fun onLevelRatioClick() {
        // This dialog is dismissed before the level table opens. The table is shown on the
        // activity's fragment manager rather than this dialog's own.
        this.dismissAllowingStateLoss()
        val dialog=AllWithDrawLevelRatioDialog()
        dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAllWithdrawRemitBinding {
        return DialogAllWithdrawRemitBinding.inflate(inflater, container, false)
    }
}
