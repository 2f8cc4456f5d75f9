/*
 * Describes the withdraw guide-view component: a plain inflated LayoutWithdrawGuideBinding view
 * with a fixed anchor and fit position and no offset.
 */
package com.b.w.mobile.ui.core.wallet

import com.binioter.guideview.Component

import android.view.LayoutInflater
import android.view.View

import com.b.w.mobile.ui.core.databinding.LayoutWithdrawGuideBinding

class WithdrawGuidePage: Component {
    override fun getAnchor(): Int {
        return 5
    }

    /**
     * Unlike the coin guide, no text is set here; the layout is returned as inflated.
     */
    override fun getView(layoutInflater: LayoutInflater): View {
        val binding = LayoutWithdrawGuideBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }
}
