/*
 * Provides an abstract dialog-fragment base that inflates a view binding, sizes and styles its
 * window from overridable hooks, reports page create, start and end to PageTracker, and forwards
 * loading-dialog requests to a hosting BaseActivity. Subclasses supply inflateBinding,
 * getAnalyticsName and onViewReady. onCreateView stores the binding before onViewCreated
 * configures the window and then calls onViewReady, so subclasses can use binding there. Of the
 * listener fields, only dismissListener is invoked in this class, on dismiss. show and showNow add
 * the fragment only when it is not already added, visible or being removed.
 */
package com.b.w.mobile.ui.core

import Deee9695Dee.ActivityCallback
import Deee9695Dee.ContentSink
import Deee9695Dee.Trigger
import app.permission.AccessGuard
import app.text2.StringDecoder
import app.tracking.PageTracker
import app.wallet.WalletItemListener
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Assigned in onCreateView. Reading it earlier throws, so isBindingInitialized lets callers
     * check first.
     */
    lateinit var binding: VB

    var dismissListener: ActivityCallback? = null

    var affirmListener: ContentSink? = null

    var closeListener: Trigger? = null

    var callback: WalletItemListener? = null

    /**
     * Does nothing when the host is not a BaseActivity or the fragment is detached, since activity
     * is then null. The other activity helpers below follow the same pattern.
     */
    fun requestActivityRefresh() {
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            baseActivity.dismissAdLoadingDialog()
        }
    }

    fun requestActivityUpdate() {
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            baseActivity.dismissLoadingDialog()
        }
    }

    /**
     * Zero keeps the default window animations, because onViewCreated applies only nonzero values.
     */
    open val windowAnimations: Int
        get() = 0

    open fun getDimAmount() = 0.5F

    open fun getGravity(): Int = Gravity.CENTER

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    fun isBindingInitialized() = ::binding.isInitialized

    abstract fun getAnalyticsName(): String

    abstract fun onViewReady()

    open fun setCancelOnTouchOutside(value: Boolean) {
        dialog?.setCanceledOnTouchOutside(value)
    }

    fun setOnAffirmListener(onAffirmListener: ContentSink?) {
        affirmListener = onAffirmListener
    }

    fun setOnDismissListener(onDialogDismissListener: ActivityCallback?) {
        dismissListener = onDialogDismissListener
    }

    fun setDialogCloseListener(onDialogCloseDismissListener: Trigger?) {
        closeListener = onDialogCloseDismissListener
    }

    fun showHintResource(hintTextRes: Int) {
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            // requireActivity cannot throw here, because the is-check has already confirmed an
            // attached activity.
            val fragmentManager = requireActivity().supportFragmentManager
            baseActivity.showLoadingDialogById(hintTextRes, fragmentManager)
        }
    }

    fun showHint(hintText: String = "") {
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            val fragmentManager = requireActivity().supportFragmentManager
            baseActivity.showLoadingDialog(hintText, fragmentManager)
        }
    }

    fun requestActivityReset() {
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            baseActivity.showRemittingDialog()
        }
    }

    fun requestActivityClose() {
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            baseActivity.showAdLoadingDialog()
        }
    }

    open fun isTrackingEnabled(): Boolean {
        return true
    }

    /**
     * Skips dismissal when the fragment is not added, for example after a second dismiss call or a
     * show whose transaction was never added.
     */
    override fun dismiss() {
        if (!isAdded) return
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        if (!isAdded) return
        super.dismissAllowingStateLoss()
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Passes the host activity to the listener. requireActivity needs the fragment to still be
        // attached when the dialog reports dismissal.
        dismissListener?.run {
            onActivity(requireActivity())
        }
    }

    override fun onPause() {
        super.onPause()
        if (isTrackingEnabled()) {
            // Uses the same name as onPageStart in onResume: the analytics name plus a decoded
            // suffix.
            PageTracker.onPageEnd(getAnalyticsName().plus(StringDecoder.decode("", "")))
        }
    }

    override fun onResume() {
        super.onResume()
        if (isTrackingEnabled()) {
            PageTracker.onPageStart(getAnalyticsName().plus(StringDecoder.decode("", "")))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dialog is null when the fragment is not shown as a dialog, and then all window setup is
        // skipped.
        dialog?.apply {
            window?.apply {
                setLayout(getDialogWidth(), getDialogHeight())
                setGravity(getGravity())
                setDimAmount(getDimAmount())

                // FLAG_SECURE blocks screenshots and screen recording of this window, and is set
                // only when AccessGuard.isAllowed is true.
                if (AccessGuard.isAllowed) {
                    addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
                if (windowAnimations != 0) {
                    setWindowAnimations(windowAnimations)
                }
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // 99 is the last application window type
                setType(99)

                // ColorDrawable(0) is fully transparent, so the inflated layout's own background
                // defines what is visible.
                setBackgroundDrawable(ColorDrawable(0))
            }
        }
        if (isTrackingEnabled()) {
            PageTracker.onPageCreate(getAnalyticsName().plus(StringDecoder.decode("", "")))
        }
        // Runs last, after window setup and tracking, so subclasses see a configured window and an
        // initialized binding.
        onViewReady()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Prevents adding the same fragment twice, which FragmentManager rejects.
            // commitAllowingStateLoss lets this run even after the host has saved state, and any
            // exception from the transaction is ignored.
            if (!isAdded && !isVisible && !isRemoving) {
                manager.beginTransaction().apply {
                    add(this@BaseDialog, tag)
                    commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isVisible && !isRemoving) {
            manager.beginTransaction().apply {
                add(this@BaseDialog, tag)
                // Commits synchronously, so the dialog is added before showNow returns. Unlike
                // show, exceptions propagate to the caller.
                commitNowAllowingStateLoss()
            }
        }
    }
}
