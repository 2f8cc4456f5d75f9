/*
 * Shows a dimmed dialog with one of two retention images, forwards taps on the cancel view and the
 * image to an OptListener, and fills an ad container a short time after it appears. newInstance
 * stores an int type in the arguments, and onViewReady reads it back, wires both clicks and picks
 * the image. onViewReady then starts a coroutine that calls showAd after a 2000 ms wait. Every
 * click is logged with the type appended. A click is forwarded only if setOptListener was called
 * first.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import analytics.Analytics
import app.permission.AppContext
import app.permission.setGone
import app.permission.setVisible
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWechatLoginRetentionBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WechatLoginRetentionDialog : BaseDialog<DialogWechatLoginRetentionBinding>() {

    /**
     * Starts at 1 and is replaced from the arguments in onViewReady; it is also appended to each
     * logged click name.
     */
    private var type = 1

    override fun getAnalyticsName(): String = ""

    override fun getDimAmount(): Float = 0.85f

    interface OptListener {
        fun cancel()
        fun confirm()
    }

    /**
     * Stays null until setOptListener is called, so earlier clicks are logged but not forwarded.
     */
    private var listener: OptListener? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWechatLoginRetentionBinding =
        DialogWechatLoginRetentionBinding.inflate(inflater,container,false)

    override fun onViewReady() {
        // Both missing arguments and a missing key fall back to 1.
        type = arguments?.getInt("", 1) ?: 1

        binding.cancelView.setOnClickListener {
            logClickEvent("")
            listener?.cancel()
        }

        // Any value other than 1, for example 0 or 2, selects the other image.
        if (type == 1) {
            binding.imageView.setImageResource(R.drawable.wechat_retention_type_one)
        } else {
            binding.imageView.setImageResource(R.drawable.wechat_retention_type_other)
        }

        binding.imageView.setOnClickListener {
            logClickEvent("")
            listener?.confirm()
        }

        // Show the ad a little after the dialog appears
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so if the dialog's lifecycle is destroyed
            // during the wait, showAd never runs.
            delay(2000L)
            showAd()
        }

    }


    private fun showAd(){
        // Pixel sizes come from dimension resources and are truncated by toInt. The container is
        // changed only in the callbacks below, and onAdFailed leaves it as it was.
        AdLoader.getInstance().loadAd(1040,resources.getDimension(R.dimen.retention_ad_width).toInt(),resources.getDimension(R.dimen.retention_ad_height).toInt(),object :
            AdLoadListener {
            override fun onAdLoaded(t: AdFlyweight) {
                binding.adContainer.setVisible()
                // Once one ad has loaded, another load for the same id is started, using the
                // reload dimensions from the application context.
                AdLoader.getInstance().reloadAd(1040,AppContext.appContext!!.resources.getDimension(R.dimen.retention_ad_reload_width).toInt(),AppContext.appContext!!.resources.getDimension(R.dimen.retention_ad_reload_height).toInt())
                val adWrapper = t
                adWrapper.show2(requireActivity(),binding.adContainer,object : AdEventListener {
                    override fun onAdShow() {

                    }

                    override fun onAdClick() {

                    }

                    // Both an error and a bid result hide the container again.
                    override fun onAdError(error: ApiError) {
                        binding.adContainer.setGone()
                    }

                    override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                        binding.adContainer.setGone()
                    }

                })

            }

            override fun onAdFailed() {

            }

        },lifecycleScope)
    }

    fun setOptListener(optListener: OptListener){
        listener=optListener
    }

    /**
     * Builds a separate dialog and stores the type under the same key that onViewReady reads.
     */
    fun newInstance(type: Int): WechatLoginRetentionDialog {
        val dialog = WechatLoginRetentionDialog()
        val bundle = Bundle()
        bundle.putInt("", type)
        dialog.arguments = bundle
        return dialog
    }


    private fun logClickEvent(event: String) {
        // The name joins the analytics name, the event and the type, so with type 2 it ends in
        // "2".
        Analytics.Tracker.trackClick(getAnalyticsName() + event + type)
    }

}
