package com.b.w.mobile.ui.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.permission.ClickThrottle
import com.b.w.mobile.ui.core.databinding.DialogCommonProgressRpBBinding

/**
 * Base of the withdraw-progress reward dialog ([WithdrawProgressRPBDialog]) on the task reward dialog's layout:
 * once the window is set up it runs the show/dismiss hooks, then builds the widgets, reads the arguments and
 * observes the data. The skip area retreats; a retreat closes the dialog.
 */
abstract class BaseProgressRPBDialog : BaseRPDialog<DialogCommonProgressRpBBinding>() {

    abstract fun initDismissListener()

    abstract fun initShowListener()

    abstract fun observerLiveData()

    abstract fun showTimeCountdown()

    abstract fun onRetreatClick(view: View)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonProgressRpBBinding =
        DialogCommonProgressRpBBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        initShowListener()
        initDismissListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assembleWidgets(savedInstanceState)
        initData(arguments)
        observerLiveData()
    }

    open fun assembleWidgets(savedInstanceState: Bundle?) {
        binding.llSkip.setOnClickListener { onRetreatClick(it) }
    }

    open fun initData(args: Bundle?) {}

    fun ivRetreatSubmitBtnClick() = dismissAllowingStateLoss()
}

/** A click listener that lets through one click per [ClickThrottle] window. */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) =
    setOnClickListener { if (ClickThrottle.tryAcquire()) onClick(it) }
