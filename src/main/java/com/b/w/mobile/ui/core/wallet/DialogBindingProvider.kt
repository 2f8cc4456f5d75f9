/*
 * Supplies a binding factory: each invoke inflates a new DialogWalletBinding from the given
 * activity's layout inflater and returns it typed as ViewBinding.
 */
package com.b.w.mobile.ui.core.wallet

import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.b.w.mobile.ui.core.databinding.DialogWalletBinding

import kotlin.jvm.functions.Function0

class DialogBindingProvider(private val activity: AppCompatActivity) :
    Function0<ViewBinding> {
    override operator fun invoke(): ViewBinding {
        return DialogWalletBinding.inflate(activity.layoutInflater)
    }

}
