/*
 * A base home-screen fragment that subscribes to app-wide bus events, tracks window focus, and
 * chooses which startup dialog to show. `initViews` registers observers on the application-scoped
 * `FlowBusCore`, then picks at most one startup dialog path from the intent extra and the task
 * state, and finally starts a focus-polling loop. The focus flow collector and the polling loop
 * share `windowFocused`, so whichever sees a focus change first handles it and the other then sees
 * no change. Subclasses fill in the open hooks. `onResume` either posts a `ResumeSyncEvent` or
 * re-shows and notifies the novice dialog.
 */
package com.b.w.mob.ui.home

import adcache.AdItem
import adloader.AdLoadListener
import adloader.AdLoader
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ad.FirstTaskManager
import task.ResumeSyncEvent
import task.TaskActionEvent
import app.ads2.AdContainerView
import app.ads2.showDialog
import app.ads2.showRpDialog
import app.constants.TaskManagerImpl
import app.permission.TimeUtils
import app.permission.windowFocusFlow
import app.response.json.TimeSync
import app.reward.DailyTaskState
import app.text2.StringDecoder
import wallet.AdRequestEvent
import wallet.WalletEvent
import wallet.WalletRepository
import app.wallet.flagPending
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import com.b.w.mob.ui.brivelin.BriveLinActivity
import com.b.w.mob.ui.brivelin.BriveLinGuide0Dialog
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.core.currentVariant
import com.b.w.mobile.ui.core.noviceRewardDialog
import com.b.w.mobile.ui.core.showAdDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.novice.BaseNoviceRewardDialog
import com.b.w.mobile.ui.core.wallet.Reward5RpDialog
import com.b.w.mobile.ui.core.walletFragment
import app.ad.OpenWalletEvent
import Deee9695Dee.Trigger
import event.ShowEvent
import statusbar.StatusBarHelper
import brivelin.day.BriveLinDayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseHomeFragment<VB : ViewBinding> : BaseFragment<VB>() {

    /**
     * Last known window focus, starting false. Because of that start value, the first focus gain
     * shows the status bar and resumes auto-show.
     */
    private var windowFocused = false

    /**
     * Read once from the activity intent on first access, and null when the extra is absent.
     * `requireActivity` throws if the fragment is not attached at that point.
     */
    val intentExtra: String? by lazy {
        requireActivity().intent.getStringExtra(StringDecoder.decode("", ""))
    }

    /**
     * Subclasses that override this must call super, or no observers, startup dialogs or focus
     * handling are set up.
     */
    @CallSuper
    override fun initViews() {

        // If the activity, window or decor view is null, the safe calls yield null and nothing is
        // collected.
        lifecycleScope.launch {
            activity?.window?.decorView?.windowFocusFlow()?.collect {
                // Acts only on a change, so repeated emissions of true, true trigger a single
                // resume.
                if (windowFocused != it) {
                    if (it) {
                        StatusBarHelper.setStatusBarVisible(requireActivity(), true)
                        focusListener()?.resumeAutoShow()
                    } else {
                        focusListener()?.pauseAutoShow()
                    }
                    windowFocused = it
                }
            }
        }

        // Each observer is keyed by the event class's full name, so posters must use the same key,
        // as `onResume` does for `ResumeSyncEvent`.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, WalletEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: WalletEvent ->
                openBriveLin()
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, OpenWalletEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: OpenWalletEvent ->
                walletFragment().show(childFragmentManager, StringDecoder.decode("", ""))
            }

        // Uses the same request triple (1020, 0, 0) as every other ad load in this class.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, AdRequestEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: AdRequestEvent ->
                AdLoader.getInstance().loadAd(1020, 0, 0, object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: AdItem) {
                    }

                    override fun onAdFailed() {
                    }
                }, lifecycleScope)
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, ShowEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: ShowEvent ->

                AdLoader.getInstance().loadAd(1020, 0, 0, object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: AdItem) {
                    }

                    override fun onAdFailed() {
                    }
                }, lifecycleScope)
                // Under the matching variant, the novice dialog appears only for novice events.
                // Under any other variant, it appears whenever today's flag is unset.
                if (currentVariant() == StringDecoder.decode("", "")) {
                    if (event.isNovice) {
                        showDialog("", "", childFragmentManager, "", "", noviceRewardDialog(), childFragmentManager)
                    }
                } else if (!DailyTaskState.isTodayFlagSet()) {
                    showDialog("", "", childFragmentManager, "", "", noviceRewardDialog(), childFragmentManager)
                }
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, ResumeSyncEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: ResumeSyncEvent ->
                lifecycleScope.launchWhenResumed {
                }
            }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, TaskActionEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: TaskActionEvent ->

                lifecycleScope.launchWhenResumed {
                }
            }

        val wall1 = TaskManagerImpl
        // `TextUtils.isEmpty` is true for both null and "", so this runs only when there is no
        // usable extra and no task is available.
        if (!wall1.isTaskAvailable() && TextUtils.isEmpty(intentExtra)) {
            // The second argument is always false here, because this branch requires
            // `isTaskAvailable()` to be false.
            val rpDialog = commonProgressRewardDialog(StringDecoder.decode("", ""),
                wall1.isTaskAvailable())
            showRpDialog("", "", childFragmentManager, "", "", rpDialog, childFragmentManager)

            AdLoader.getInstance().loadAd(1020, 0, 0, object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdItem) {
                    // Releases the request with the same triple it was loaded with.
                    AdLoader.getInstance().releaseRequest(1020, 0, 0)
                    lifecycleScope.launchWhenResumed {
                    }
                }

                override fun onAdFailed() {
                }
            }, lifecycleScope)
        }
        // At most one branch of this chain runs: the hook for a matching extra, the reward ad
        // dialog, the novice dialog, or the daily `Reward5RpDialog`.
        if (intentExtra == StringDecoder.decode("", "") || intentExtra == StringDecoder.decode("", "")) {
            handleMissingSource()
        } else {
            // The ad dialog is used only before `FirstTaskManager` is initialized, and `onResume`
            // covers the case after initialization.
            if (isRewardAvailable() && !FirstTaskManager.initialized) {
                // The trigger exists only when the package name matches. Otherwise `showAdDialog`
                // receives null, and `onPermissionGranted` is never reached through this path.
                val trigger: Trigger? =
                    if (context?.packageName == StringDecoder.decode("", "")) {
                        object : Trigger {
                            override fun trigger() {
                                onPermissionGranted()
                            }

                        }
                    } else {
                        null
                    }
                // Deferred until the fragment is resumed, so the dialog transaction runs on a
                // resumed fragment and `binding.root` is in place.
                lifecycleScope.launchWhenResumed {
                    showAdDialog(
                        childFragmentManager,
                        requireActivity(),
                        binding.root as ViewGroup,
                        trigger,
                    )
                }
            } else if (!DailyTaskState.isTodayFlagSet() && currentVariant() == StringDecoder.decode("", "")) {
                showDialog("", "", childFragmentManager, "", "",
                    noviceRewardDialog(), childFragmentManager)
            } else {
                // Equal only when `zeroTime` holds the start of the current day from synced time,
                // so the dialog appears on that day only.
                if (wall1.zeroTime == TimeUtils.startOfDay(TimeSync.elapsedMillis())
                ) {
                    Reward5RpDialog().show(childFragmentManager, StringDecoder.decode("", ""))
                }
            }

        }

        // Checks window focus every second and pauses or resumes the focus listener on change
        lifecycleScope.launchWhenResumed {
            // `launchWhenResumed` suspends this loop while paused and it is cancelled with
            // `lifecycleScope`. Each second it compares the activity's focus with `windowFocused`,
            // treating a missing activity as unfocused.
            while (true) {
                delay(1000L)
                val hasFocus = activity?.hasWindowFocus() ?: false
                if (windowFocused != hasFocus) {
                    if (hasFocus) {
                        StatusBarHelper.setStatusBarVisible(requireActivity(), true)
                        focusListener()?.resumeAutoShow()
                    } else {
                        focusListener()?.pauseAutoShow()
                    }
                    windowFocused = hasFocus
                }
            }
        }
    }
    /**
     * Called when the intent extra matches either constant. By default it does nothing.
     */
    open fun handleMissingSource() {
    }
    /**
     * If a day mode is saved, this starts `BriveLinActivity`. Otherwise it adds the guide dialog
     * to the activity's fragment manager rather than the child one.
     */
    fun openBriveLin() {
        if (BriveLinDayManager.isDayModeSaved()) {
            requireActivity().startActivity(Intent(context, BriveLinActivity::class.java))
        } else {
            // `commitAllowingStateLoss` avoids an exception when this runs after state has been
            // saved, at the cost of losing the dialog on restore.
            requireActivity().supportFragmentManager.beginTransaction().add(
                BriveLinGuide0Dialog(),
                StringDecoder.decode("", "")
            ).commitAllowingStateLoss()
        }
    }
    /**
     * The default null turns every pause and resume auto-show call in this class into a no-op.
     */
    open fun focusListener(): AdContainerView? {
        return null
    }

    /**
     * Gates the reward ad dialog in `initViews`.
     */
    open fun isRewardAvailable(): Boolean {
        return TaskManagerImpl.isTaskAvailable()
    }

    /**
     * Reached only through the trigger built in `initViews`.
     */
    open fun onPermissionGranted() {}

    override fun onPause() {
        super.onPause()
        // Auto-show resumes only through the focus paths, not in `onResume`.
        focusListener()?.pauseAutoShow()
    }

    override fun onResume() {
        super.onResume()

        // While the flag is pending, the novice dialog handling below is skipped for this resume.
        if (WalletRepository.flagPending) {

            // Posted under the class-name key that the `ResumeSyncEvent` observer in `initViews`
            // listens on.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                .postEvent(ResumeSyncEvent::class.java.name, ResumeSyncEvent(), 0L)

        } else {
            val wal001 = FirstTaskManager
            if (wal001.initialized) {

                // The tag lookup prevents stacking a second novice dialog. `showNow` commits at
                // once, so the lookup below can already find it.
                if (childFragmentManager.findFragmentByTag(StringDecoder.decode("", "")) == null && wal001.isNoviceActive()) {
                    val d = noviceRewardDialog()
                    d.showNow(childFragmentManager, StringDecoder.decode("", ""))
                }

                val ld = childFragmentManager.findFragmentByTag(
                    StringDecoder.decode("", ""),
                )
                // Notifies the dialog found under the tag, whether it was just shown or already
                // open, but only if it is a `BaseNoviceRewardDialog`.
                if (ld != null && ld is BaseNoviceRewardDialog<*>) {
                    ld.onRewardReady()
                }
            }
        }
    }

}
