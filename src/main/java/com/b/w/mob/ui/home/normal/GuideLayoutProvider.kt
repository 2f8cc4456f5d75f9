/*
 * Describes the guide overlay's tip: fixed placement values with a 10-unit vertical offset, and a
 * view inflated from LayoutGuideBinding with its tip text set.
 */
package com.b.w.mob.ui.home.normal

import android.view.LayoutInflater
import android.view.View
import com.b.w.mobile.ui.core.databinding.LayoutGuideBinding
import com.binioter.guideview.Component
import app.text2.StringDecoder

// Guide 引导蒙层的具体样式提供者
class GuideLayoutProvider : Component {
    override fun getAnchor() = 4
    override fun getXOffset() = 0
    override fun getYOffset() = 10
    override fun getFitPosition() = 32

    override fun getView(
        inflater: LayoutInflater
    ): View {
        val binding = LayoutGuideBinding.inflate(inflater)
        binding.tipText.setText(
            StringDecoder.decode("", "")
        )
        // The binding's container view is what is handed back as the overlay content.
        return binding.container
    }
}
