/*
 * Supplies the wallet hint for the guide overlay as a guideview Component. Its view comes from the
 * wallet guide layout binding, and its anchor, fit position and x and y offsets are fixed
 * constants, so every call returns the same placement.
 */
package com.b.w.mobile.ui.core.wallet

import com.binioter.guideview.Component

import android.view.LayoutInflater
import android.view.View

import com.b.w.mobile.ui.core.databinding.LayoutGuideWalletBinding

class GuideLayoutProvider : Component {

    override fun getAnchor(): Int {
        return 2
    }

    override fun getView(inflater: LayoutInflater): View {
        // A new binding is inflated on each call, and only its root layout is handed to the guide.
        val binding = LayoutGuideWalletBinding.inflate(inflater)
        return binding.rootLayout
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return -30
    }

}
