/*
 * Chooses and shows the novice reward flow's screens according to currentVariant(). Each when
 * compares the variant with decoded strings from top to bottom, so the first match wins and
 * anything unmatched falls to else. showAdDialog invalidates some loaded ads and then builds its
 * dialog through noviceRewardDialog, which reads the variant a second time. Some branches show
 * that dialog from a coroutine on the activity's lifecycle scope, while others show it at once
 * with the close listener attached. showRewardAccountDialog either shows an account dialog or
 * starts NoviceRedPackRewardActivity.
 */
package com.b.w.mobile.ui.core

// The novice reward flow's factories (the ad-loading dialog of the variant, the novice dialog of the variant, the
// home screen's entry and the "credited" screen of the variant), moved out of DialogFactory.kt as they were (same
// package, same names): they build with the novice dialogs, while the rest of DialogFactory.kt waits for the wallet
// screens.

import ads.AdLoader
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import Deee9695Dee.Trigger
import app.permission.AppContext
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.dialog.loading.AdLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceBLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceCLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceDLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceELoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceGLoadingDialog
import com.b.w.mobile.ui.core.novice.NoviceBRewardDialog
import com.b.w.mobile.ui.core.novice.NoviceCRewardDialog
import com.b.w.mobile.ui.core.novice.NoviceDRewardDialog
import com.b.w.mobile.ui.core.novice.NoviceERewardAccountDialog
import com.b.w.mobile.ui.core.novice.NoviceERewardDialog
import com.b.w.mobile.ui.core.novice.NoviceGGuideDialog
import com.b.w.mobile.ui.core.novice.NoviceGRewardAccountDialog
import com.b.w.mobile.ui.core.novice.NoviceRedPackRewardActivity
import com.b.w.mobile.ui.core.novice.NoviceRewardAccountDialog
import com.b.w.mobile.ui.core.novice.NoviceRewardDialogV2
import com.b.w.mobile.ui.core.novice.WifiNoviceRewardDialog
import kotlinx.coroutines.launch

/**
 * Every call builds a new dialog instance.
 */
fun adLoadingDialog(): BaseDialog<*> = when(currentVariant()) {
    StringDecoder.decode("", "") -> AdLoadingDialog()
    StringDecoder.decode("", "") -> AdNoviceBLoadingDialog()
    StringDecoder.decode("", "") -> AdNoviceCLoadingDialog()
    StringDecoder.decode("", "") -> AdNoviceDLoadingDialog()
    StringDecoder.decode("", "") -> AdNoviceELoadingDialog()
    StringDecoder.decode("", "") -> AdNoviceGLoadingDialog()
    else -> AdNoviceDLoadingDialog()
}

/**
 * The fallback reads AppContext.appContext with !!, so it throws if that context was never set.
 */
fun noviceRewardDialog(): BaseDialog<*> = when (currentVariant()) {
    StringDecoder.decode("", "") -> NoviceRewardDialogV2.create(false)
    StringDecoder.decode("", "") -> NoviceBRewardDialog()
    StringDecoder.decode("", "") -> NoviceCRewardDialog()
    StringDecoder.decode("", "") -> NoviceDRewardDialog()
    StringDecoder.decode("", "") -> NoviceERewardDialog()
    StringDecoder.decode("", "") -> NoviceGGuideDialog()
    else -> if (AppContext.appContext!!.packageName==StringDecoder.decode("", "")) WifiNoviceRewardDialog() else NoviceDRewardDialog()
}

/**
 * onDialogCloseDismissListener is attached only in the last named branch and in else; the other
 * branches drop it.
 */
fun showAdDialog(
    fragmentManager: FragmentManager,
    activity: FragmentActivity,
    adView: ViewGroup,
    onDialogCloseDismissListener: Trigger? = null
) {

    // The variant read here and the one noviceRewardDialog reads are separate calls, so the dialog
    // follows the variant at the moment it is built.
    when (currentVariant()) {
        StringDecoder.decode("", "") -> {
            AdLoader.instance().invalidateAd(2001)
            AdLoader.instance().invalidateAd(1022)
            // The launch defers the show to the activity's lifecycle scope, so it is cancelled if
            // the activity is destroyed first.
            activity.lifecycleScope.launch {
                noviceRewardDialog().show(fragmentManager, StringDecoder.decode("", ""))
            }
        }

        StringDecoder.decode("", "") -> {
            AdLoader.instance().invalidateAd(2001)
            AdLoader.instance().invalidateAd(1022)
            activity.lifecycleScope.launch {
                noviceRewardDialog().show(fragmentManager, StringDecoder.decode("", ""))
            }
        }

        StringDecoder.decode("", "") -> {
            AdLoader.instance().invalidateAd(2001)
            AdLoader.instance().invalidateAd(1022)
            activity.lifecycleScope.launch {
                noviceRewardDialog().show(fragmentManager, StringDecoder.decode("", ""))
            }
        }

        StringDecoder.decode("", "") -> {
            // This branch and the next invalidate only ad 2002, not the 2001/1022 pair.
            AdLoader.instance().invalidateAd(2002)
            activity.lifecycleScope.launch {
                noviceRewardDialog().show(fragmentManager, StringDecoder.decode("", ""))
            }
        }
        StringDecoder.decode("", "") -> {
            AdLoader.instance().invalidateAd(2002)
            activity.lifecycleScope.launch {
                noviceRewardDialog().show(fragmentManager, StringDecoder.decode("", ""))
            }
        }
        StringDecoder.decode("", "") -> {
            AdLoader.instance().invalidateAd(2006)
            // Shown at once without a coroutine, unlike the branches above.
            noviceRewardDialog().apply {
                setDialogCloseListener(onDialogCloseDismissListener)
            }.show(fragmentManager, StringDecoder.decode("", ""))
        }

        else -> {
            // Invalidates the same two ads as the first three branches, but shows the dialog
            // synchronously.
            AdLoader.instance().invalidateAd(2001)
            AdLoader.instance().invalidateAd(1022)
            noviceRewardDialog().apply {
                setDialogCloseListener(onDialogCloseDismissListener)
            }.show(fragmentManager, StringDecoder.decode("", ""))
        }
    }
}

/**
 * Uses the activity's own fragment manager, so it must be called while that activity can still
 * commit transactions.
 */
fun showRewardAccountDialog(activity: FragmentActivity) {
    when (currentVariant()) {
        StringDecoder.decode("", "") -> {
            NoviceRewardDialogV2.create(true).show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
        StringDecoder.decode("", "") -> {
            // This branch and the next open an activity instead of a dialog.
            activity.startActivity(Intent(activity, NoviceRedPackRewardActivity::class.java))
        }
        StringDecoder.decode("", "") -> {
            activity.startActivity(Intent(activity, NoviceRedPackRewardActivity::class.java))
        }
        StringDecoder.decode("", "") -> {
            NoviceRewardAccountDialog().show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
        StringDecoder.decode("", "") -> {
            NoviceERewardAccountDialog().show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
        StringDecoder.decode("", "") -> {
            NoviceGRewardAccountDialog().show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
        else -> {
            NoviceRewardAccountDialog().show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
    }
}
