/*
 * Picks which withdraw, sign-in and wallet dialog classes to create by comparing a variant string
 * with decoded constants, converts dp values to pixels, and briefly overlays a tip on an
 * activity's window. Every variant getter here runs ConfigManager.ensureInit() before it reads
 * VariantConfig.getVariant(). The tip functions launch a main-thread coroutine in GlobalScope. The
 * coroutine waits one second, adds a view to the activity's decor view, waits three seconds and
 * then hides that view.
 */
package com.b.w.mobile.ui.core

import ads.AdLoader
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import Deee9695Dee.Trigger
import app.permission.AppContext
import common.setGone
import config.ConfigManager
import app.text2.StringDecoder
import variant.VariantConfig
import com.b.w.mobile.ui.core.databinding.LayoutNoviceRewardTipNewBinding
import com.b.w.mobile.ui.core.databinding.LayoutRewardTipNewBinding
import com.b.w.mobile.ui.core.dialog.BaseRPDialog
import com.b.w.mobile.ui.core.signin.SignInDialog
import com.b.w.mobile.ui.core.wallet.CWalletFragment
import com.b.w.mobile.ui.core.wallet.CWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.wallet.CWithdrawSuccessDialog
import com.b.w.mobile.ui.core.wallet.DWalletFragment
import com.b.w.mobile.ui.core.wallet.DefaultWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.wallet.NewWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.wallet.NewWithdrawSuccessDialog
import com.b.w.mobile.ui.core.wallet.WalletFragment
import com.b.w.mobile.ui.core.wallet.WithdrawAdProgressDialog
import com.b.w.mobile.ui.core.wallet.WithdrawSuccessV2Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The first branch whose decoded constant equals currentVariant() is used. A variant that matches
 * none of the four branches falls through to NewWithdrawAdProgressDialog.
 */
fun withdrawAdProgressDialog(): BaseDialog<*> = when(currentVariant()) {
    StringDecoder.decode("", "") -> WithdrawAdProgressDialog()
    StringDecoder.decode("", "") -> WithdrawAdProgressDialog()
    StringDecoder.decode("", "") -> WithdrawAdProgressDialog()
    StringDecoder.decode("", "") -> CWithdrawAdProgressDialog()
    else -> NewWithdrawAdProgressDialog()
}

/**
 * Unlike withdrawAdProgressDialog, this one does not check the variant.
 */
fun defaultWithdrawAdProgressDialog(): BaseDialog<*> = DefaultWithdrawAdProgressDialog()

fun signInDialog(): BaseDialog<*> = SignInDialog()


/**
 * cashNum may be null and is passed unchanged to whichever newInstance the variant selects. The
 * branch order matches withdrawAdProgressDialog, and unmatched variants get
 * NewWithdrawSuccessDialog.
 */
fun withdrawSuccessDialog(cashNum: String?): BaseDialog<*> = when (currentVariant()) {
    StringDecoder.decode("", "") -> WithdrawSuccessV2Dialog.newInstance(cashNum)
    StringDecoder.decode("", "") -> WithdrawSuccessV2Dialog.newInstance(cashNum)
    StringDecoder.decode("", "") -> WithdrawSuccessV2Dialog.newInstance(cashNum)
    StringDecoder.decode("", "") -> CWithdrawSuccessDialog.newInstance(cashNum)
    else -> NewWithdrawSuccessDialog.newInstance(cashNum)
}

/**
 * The 0.5f offset turns the truncating toInt into rounding for positive values. For example, 10dp
 * at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
 */
fun dpToPx(context: Context, scale: Float): Int {
    return (scale * context.resources.displayMetrics.density + 0.5f).toInt()
}

fun variantName(): String? {
    // Initialisation is requested on every call, before the variant is read, so callers need no
    // setup order of their own.
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}

fun variantGroup(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}

fun variantKey(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}


fun showNoviceTip(activity: Activity) {
    GlobalScope.launch(Dispatchers.Main) {
        // Nothing is shown if the decor view is not a FrameLayout. The coroutine belongs to
        // GlobalScope, so it is not cancelled when the activity finishes.
        delay(1000)
        (activity.window.decorView as? FrameLayout)?.let { root ->
            try {
                // Any Throwable from inflating or adding the view is caught and ignored by the
                // empty catch.
                val tipView = LayoutNoviceRewardTipNewBinding.inflate(LayoutInflater.from(activity)).root
                // The width, height and top margin come from dimension resources and are truncated
                // to whole pixels.
                val layoutParams = FrameLayout.LayoutParams(
                    activity.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.D4935Dggggg).toInt(),
                    activity.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.CttCttt6987).toInt()
                )
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                layoutParams.topMargin = activity.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Cyy087yyCy).toInt()
                tipView.layoutParams = layoutParams
                root.addView(tipView)

                delay(3000)
                // The view is hidden with setGone but never removed, so each call adds one more
                // child to the decor view.
                tipView.setGone()
            } catch (e: Throwable) {}
        }
    }
}

fun showRewardTip(activity: Activity) {
    GlobalScope.launch(Dispatchers.Main) {

        delay(1000)
        (activity.window.decorView as? FrameLayout)?.let { root ->

            if (taskVariant() == StringDecoder.decode("", "")) {
                // This special-variant tip is built in code instead of inflated. It is 246 by 67
                // dp, 100dp from the top, with 10dp padding and drawable spacing. It sits outside
                // the try block, so its exceptions are not caught.
                val textView = TextView(activity)
                val layoutParams = FrameLayout.LayoutParams(
                    dpToPx(activity, 246f),
                    dpToPx(activity, 67f)
                )
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                layoutParams.topMargin = dpToPx(activity, 100f)
                val p = dpToPx(activity, 10f)
                textView.setPadding(p, p, p, p)
                textView.layoutParams = layoutParams
                textView.setTextColor(Color.WHITE)
                textView.gravity = Gravity.CENTER
                textView.text = StringDecoder.decode("", "")
                textView.textSize = 16f
                textView.compoundDrawablePadding = p
                // Only the start-side drawable is set. A zero resource id leaves the other three
                // sides empty.
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    com.b.w.mobile.ui.core.R.drawable.Gff8724fGff,
                    0,
                    0,
                    0
                )
                textView.setBackgroundResource(com.b.w.mobile.ui.core.R.drawable.A6wwAw606ww)
                textView.visibility = View.VISIBLE
                root.addView(textView)
                delay(3000)
                textView.setGone()
                // Returning ends the coroutine here, so the inflated layout tip below is not also
                // shown.
                return@launch
            }

            try {
                // This default path mirrors showNoviceTip, using the same dimensions and timing
                // but a different layout binding.
                val tipView = LayoutRewardTipNewBinding.inflate(LayoutInflater.from(activity)).root
                val layoutParams = FrameLayout.LayoutParams(
                    activity.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.D4935Dggggg).toInt(),
                    activity.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.CttCttt6987).toInt()
                )
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                layoutParams.topMargin = activity.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Cyy087yyCy).toInt()
                tipView.layoutParams = layoutParams
                root.addView(tipView)

                delay(3000)
                tipView.setGone()
            } catch (e: Throwable) {}
        }
    }
}

fun walletVariant(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}

/**
 * isNovice reaches only the WalletFragment branches. The DWalletFragment and CWalletFragment
 * branches ignore it, and an unmatched variant gets DWalletFragment.
 */
fun walletFragment(isNovice:Boolean = false): BaseDialog<*> = when(walletVariant()) {
    StringDecoder.decode("", "") -> WalletFragment.newInstance(isNovice)
    StringDecoder.decode("", "") -> WalletFragment.newInstance(isNovice)
    StringDecoder.decode("", "") -> WalletFragment.newInstance(isNovice)
    StringDecoder.decode("", "") -> DWalletFragment()
    StringDecoder.decode("", "") -> CWalletFragment()
    else -> DWalletFragment()
}

/**
 * This has the same body as variantName, so it returns the same value.
 */
fun variantCode(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}

fun variantLabel(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}

fun variantTag(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}

fun variantId(): String? {
    ConfigManager.getInstance().ensureInit()
    return VariantConfig.getVariant()
}

