/*
 * Base for reward dialogs: holds an optional reward listener for subclasses and wraps ToastUtils
 * for showing short messages.
 */
package com.b.w.mobile.ui.core.dialog

import reward.OnRewardListener

import androidx.viewbinding.ViewBinding

import com.b.w.mobile.ui.core.BaseDialog
import toast.ToastUtils

abstract class BaseRPDialog<VB : ViewBinding> : BaseDialog<VB>() {

    var rewardListener: OnRewardListener? = null

    fun bindRewardListener(onRewardListener: OnRewardListener?) {
        this.rewardListener = onRewardListener
    }

    fun showToast(text: String) = ToastUtils.show(text)
}
