package com.b.w.mobile.ui.core.wallet

import guide.GuidePage

import app.text2.StringDecoder

import android.view.LayoutInflater
import android.view.View

import com.b.w.mobile.ui.core.databinding.LayoutGuideBinding

class CoinGuidePage: GuidePage {
    override fun getSpanCount(): Int {
        return 4
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        val binding = LayoutGuideBinding.inflate(layoutInflater)
        binding.titleText.text = StringDecoder.decode("","")
        return binding.root
    }

    override fun getHeight(): Int {
        return 48
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 10
    }
}
