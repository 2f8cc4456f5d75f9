/*
 * Describes one guide-view component: an overlay inflated from LayoutGuideBinding with its title
 * set from a decoded string, plus a fixed anchor, fit position and offsets.
 */
package com.b.w.mobile.ui.core.wallet

import com.binioter.guideview.Component

import app.text2.StringDecoder

import android.view.LayoutInflater
import android.view.View

import com.b.w.mobile.ui.core.databinding.LayoutGuideBinding

class CoinGuidePage: Component {
    override fun getAnchor(): Int {
        return 4
    }

    override fun getView(layoutInflater: LayoutInflater): View {
        val binding = LayoutGuideBinding.inflate(layoutInflater)
        // The title is set on each inflation, so every call returns a fresh, filled view.
        binding.titleText.text = StringDecoder.decode("","")
        return binding.root
    }

    override fun getFitPosition(): Int {
        return 48
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 10
    }
}
