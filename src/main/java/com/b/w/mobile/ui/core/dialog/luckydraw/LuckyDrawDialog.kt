/*
 * Runs a full-screen lucky-draw dialog. The companion's show fetches the wallet config, decides
 * whether the first wallet item qualifies, and stores it and an optional withdraw item as JSON
 * arguments. onViewReady reads them back, binds the view model's flows to the grid adapter, adds
 * up a bonus from stored withdraw items and starts the pop-in and pulse animations. A tap on the
 * draw button decides isWinning, starts the view model's draw with this dialog as callback and
 * uses up ad count. onFinished then opens a failure or success dialog and dismisses this one.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.currentVariant
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogLuckyDrawBinding
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import app.model.status.OnFinishedListener as DrawCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import E0547eeEeee.TaskRecord
import app.text2.StringDecoder
import toast.ToastHelper
import app.wallet.ActionCallback
import wallet.WalletItemData
import wallet.WalletRepository
import wallet.WithdrawItem
import app.wallet.fromJson
import app.wallet.fromWalletItemData
import app.wallet.toJson
import wallet.itemFromJson
import wallet.itemToJson

/**
 * Implements DrawCallback so that viewModel.startDraw can call back into onFinished once the draw
 * animation is done.
 */
class LuckyDrawDialog : BaseDialog<DialogLuckyDrawBinding>(), DrawCallback {

    /**
     * Parsed from the arguments; when present, onFinished shows it directly instead of inserting
     * and querying the database.
     */
    private var withdrawItem: WithdrawItem? = null
    /**
     * The qualifying wallet config from show, or null; a null value always leads to the failure
     * dialog.
     */
    private var walletItem: WalletItemData? = null

    /**
     * Sum in the same units as walletItem.coin; it is compared together with coin against the ad
     * count.
     */
    private var bonus = 0
    /**
     * Set by the draw click and read later in onFinished, so it must be assigned before startDraw
     * is called.
     */
    var isWinning = false

    /**
     * Lazy so that requireContext is called only after the dialog is attached.
     */
    private val adapter by lazy { LuckyDrawAdapter(requireContext()) }

    private val viewModel: LuckyDrawViewModel by viewModels()

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0f

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DialogLuckyDrawBinding {
        return DialogLuckyDrawBinding.inflate(inflater, parent, false)
    }

    override fun onViewReady() {
        // Both keys must match the ones written in show, or the parsed items come back from
        // whatever the parsers return for a missing string.
        withdrawItem = fromJson(arguments?.getString(StringDecoder.decode("", "")))
        walletItem = itemFromJson(arguments?.getString(StringDecoder.decode("", "")))
        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.lucky_draw_item_spacing).toInt()
        // Three columns with equal horizontal and vertical spacing taken from the dimension
        // resource.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false))
        lifecycleScope.launchWhenCreated {
            viewModel.cashItems.collect {
                adapter.setItems(it)
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.selectedIndex.collect {
                adapter.setSelectedIndex(it)
            }
        }
        lifecycleScope.launchWhenCreated {
            // Each emission of the table adds 3000 (30 × 100) to bonus for every row with cash 30
            // and fakeNovice false.
            WithdrawItemDB.dao().observeAll().collect {
                for (i in it) {
                    if (!i.fakeNovice && i.cash == 30) {
                        bonus += i.cash * 100
                    }
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            delay(250)
            // Alternates the two icons every 250 ms
            while (true) {
                if (binding.frontIcon.visibility == View.VISIBLE) {
                    binding.frontIcon.visibility = View.INVISIBLE
                    binding.backIcon.visibility = View.VISIBLE
                } else {
                    binding.frontIcon.visibility = View.VISIBLE
                    binding.backIcon.visibility = View.INVISIBLE
                }
                delay(250)
            }
        }
        binding.drawButton.setOnClickListener {
            // Disabled at once so a second tap cannot start another draw or decrement the ad count
            // twice.
            it.isEnabled = false
            pulseAnimator.cancel()
            binding.drawButton.scaleX = 1f
            binding.drawButton.scaleY = 1f
            val bucks = walletItem?.coin ?: 0
            val bode = (bucks + bonus)
            // Example: coin 100, bonus 3000 and ad count 5000 give 3100 < 5000, so isWinning is
            // true.
            isWinning = bode < WalletRepository.adCountFlow.value.toInt()
            Logger.e(
                StringDecoder.decode("", "") + bonus + StringDecoder.decode("", "") +
                    WalletRepository.adCountFlow.value + StringDecoder.decode("", "") + isWinning
            )
            // Only a winning draw on an item whose additional flag is enabled awards its coin; all
            // other cases award zero.
            val winBucks = if (walletItem?.additional?.enabled == true && isWinning) {
                walletItem?.coin ?: 0
            } else {
                0
            }
            // Converts to the draw amount; for example, winBucks 250 gives 25000 / 10000 = 2.5,
            // truncated to 2.
            val amount = (winBucks * 100 / 10000f).toInt()
            Logger.e(StringDecoder.decode("", "") + walletItem + StringDecoder.decode("", "") + amount)
            // Passes this dialog as the listener, so the result is handled in onFinished.
            viewModel.startDraw(amount, this)
            WalletRepository.decrementAdCount()
            // Posts an empty TaskRecord on the application-wide event bus under its class name.
            ApplicationScopeViewModelProvider[FlowBusCore::class.java].postEvent(
                TaskRecord::class.java.name, TaskRecord("", 0), 0L
            )
        }
        binding.closeButton.setOnClickListener {
            pulseAnimator.cancel()
            // The pulse is cancelled first, because its update listener writes to the draw button.
            dismissAllowingStateLoss()
        }

        // Pop-in animation of the card, followed by the pulsing draw button
        with(ValueAnimator.ofFloat(0.3f, 1f)) {
            addUpdateListener {
                (it.animatedValue as Float).apply {
                    binding.cardView.scaleX = this
                    binding.cardView.scaleY = this
                    binding.cardView.alpha = this
                }
            }
            // Overshoot lets the card grow briefly past scale 1 before settling.
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // The pulse starts only after the pop-in finishes; the draw and close clicks
                    // cancel it.
                    pulseAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
    }

    /**
     * Scales the button between 1 and 0.9 and back, forever, with the animator's default duration.
     */
    private val pulseAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                binding.drawButton.scaleX = animatedValue
                binding.drawButton.scaleY = animatedValue
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    }

    override fun onFinished() {
        // Failure path: after a 500 ms pause it opens the failure dialog and closes this one.
        if (walletItem == null || !isWinning) {
            lifecycleScope.launchWhenResumed {
                delay(500)
                LuckyDrawFailedDialog().show(
                    requireActivity().supportFragmentManager,
                    StringDecoder.decode("", "")
                )
                dismissAllowingStateLoss()
            }
            return
        }
        if (withdrawItem == null) {
            // Runs on the IO dispatcher: it stores the won item, waits, then looks up the rows
            // that share its additional name.
            lifecycleScope.launch(Dispatchers.IO) {
                walletItem?.let {
                    WithdrawItemDB.dao().insert(fromWalletItemData(it))
                }
                delay(500)
                val items =
                    walletItem?.additional?.name?.let { WithdrawItemDB.dao().getItemsByFlag(it) }
                // Showing the dialog waits until this fragment is resumed, so it is not done from
                // the IO thread.
                lifecycleScope.launchWhenResumed {
                    // No success dialog appears when the lookup finds nothing; the draw dialog is
                    // still dismissed.
                    if (!items.isNullOrEmpty()) {
                        val dialog: BaseDialog<*> =
                            if (currentVariant() == StringDecoder.decode("", "")) {
                                NewLuckyDrawSuccessDialog.create(items.first())
                            } else {
                                LuckyDrawSuccessDialog.create(items.first())
                            }
                        dialog.show(
                            requireActivity().supportFragmentManager,
                            StringDecoder.decode("", "")
                        )
                    }
                }
                dismissAllowingStateLoss()
            }
        } else {
            // A withdraw item given to show skips the database and is passed straight to the
            // success dialog.
            lifecycleScope.launchWhenResumed {
                delay(500)
                val dialog: BaseDialog<*> = if (currentVariant() == StringDecoder.decode("", "")) {
                    NewLuckyDrawSuccessDialog.create(withdrawItem!!)
                } else {
                    LuckyDrawSuccessDialog.create(withdrawItem!!)
                }
                dialog.show(this@LuckyDrawDialog.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Shared across instances so that repeated calls during a config fetch open only one
         * dialog.
         */
        private var isShowing = false

        fun show(
            fragmentManager: FragmentManager,
            fakeNoviceWalletItemData: WithdrawItem? = null
        ) {
            Logger.e(StringDecoder.decode("", "") + isShowing)
            if (isShowing) return
            isShowing = true
            GlobalScope.launch {
                Logger.e(StringDecoder.decode("", "") + isShowing)
                Logger.e(StringDecoder.decode("", "") + isShowing)
                WalletRepository.fetchWalletConfig(object : ActionCallback {

                    override fun onSuccess() {
                        val config = WalletRepository.getFirstWalletConfig()
                        val luckyDrawDialog = LuckyDrawDialog()
                        // The config is passed on only when its additional flag is enabled, some
                        // remain, and the ad count covers its coin; for example remain 2, coin 40
                        // and ad count 50 qualify.
                        val item =
                            if (config?.additional?.enabled == true
                                && (config.remain > 0)
                                && (WalletRepository.adCountFlow.value >= config.coin)
                            ) {
                                WalletRepository.getFirstWalletConfig()
                            } else {
                                null
                            }
                        luckyDrawDialog.arguments = Bundle().also {
                            // The keys here are the same ones that onViewReady reads back.
                            it.putString(StringDecoder.decode("", ""), item?.let { itemToJson(it) }.toString())
                            it.putString(
                                StringDecoder.decode("", ""),
                                fakeNoviceWalletItemData?.let { it.toJson() }.toString()
                            )
                        }
                        luckyDrawDialog.show(fragmentManager, StringDecoder.decode("", ""))
                        // The flag is cleared once the show request is made, so a later call can
                        // open the dialog again.
                        isShowing = false
                    }

                    override fun onFailed() {
                        // On a failed fetch no dialog is shown; a toast appears and the guard is
                        // reset.
                        ToastHelper.show("", "", this)
                        isShowing = false
                        Logger.e(StringDecoder.decode("", "") + isShowing)
                    }
                })
            }
        }
    }
}
