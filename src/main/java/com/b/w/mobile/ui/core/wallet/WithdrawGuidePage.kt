package com.b.w.mobile.ui.core.wallet

import guide.GuidePage

import android.view.LayoutInflater
import android.view.View

import com.b.w.mobile.ui.core.databinding.LayoutWithdrawGuideBinding

class WithdrawGuidePage: GuidePage {
    override fun getSpanCount(): Int {
        return 5
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        val binding = LayoutWithdrawGuideBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun getHeight(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }
}
