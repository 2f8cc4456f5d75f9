/*
 * Gives each subclass a view binding and a page name. onCreateView inflates the binding, then
 * onViewCreated reports the page as created and calls initViews. onResume and onPause report page
 * start and end. Page tracking can be switched off, and two helpers drive the host BaseActivity's
 * loading dialog.
 */
package com.b.w.mobile.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.tracking.PageTracker

/**
 * A base fragment for view-binding: inflates [binding], then calls [initViews]; tracks the page by [getPageName].
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws, so subclasses touch it only from
     * initViews onward.
     */
    lateinit var binding: VB

    /**
     * Overriding this to false silences all three PageTracker calls.
     */
    open val shouldTrackPageView: Boolean = true

    abstract fun getPageName(): String

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldTrackPageView) {
            // Runs before initViews, so the page is reported even if view setup throws.
            PageTracker.onPageCreate(getPageName())
        }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        if (shouldTrackPageView) {
            // Paired with onPageEnd in onPause, once for each resume.
            PageTracker.onPageStart(getPageName())
        }
    }

    override fun onPause() {
        super.onPause()
        if (shouldTrackPageView) {
            PageTracker.onPageEnd(getPageName())
        }
    }

    /** Closes the activity's loading dialog (as [BaseDialog.requestActivityUpdate]). */
    fun showActivityProgress() {
        val baseActivity = activity
        // Does nothing when the host activity is not a BaseActivity or the fragment is detached,
        // because activity is then null.
        if (baseActivity is BaseActivity) {
            baseActivity.dismissLoadingDialog()
        }
    }

    /** Shows the activity's loading dialog with [message] (as [BaseDialog.showHint]). */
    fun showSearchHintText(message: String = "") {
        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            baseActivity.showLoadingDialog(message)
        }
    }
}
