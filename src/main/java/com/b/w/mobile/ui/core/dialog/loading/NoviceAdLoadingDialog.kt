/*
 * Shows a full-screen dialog whose image is animated without end once the view is ready. One
 * animator drives a property of the image from 0f to 360f in cycles of 800 ms. No dim, cancel or
 * tracking settings are overridden here, so those come from BaseDialog.
 */
package com.b.w.mobile.ui.core.dialog.loading

import app.text2.StringDecoder
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogNoviceAdLoadingBinding

class NoviceAdLoadingDialog : BaseDialog<DialogNoviceAdLoadingBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNoviceAdLoadingBinding {
        return DialogNoviceAdLoadingBinding.inflate(
            requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater,
            container,
            false
        )
    }

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun onViewReady() {
        startRotation(binding.image)

    }

    /**
     * The linear interpolator keeps the speed constant, 0.45 units per ms, so each new cycle
     * follows the last without easing at the seam.
     */
    private fun startRotation(image: ImageView) {
        val rotate =
            ObjectAnimator.ofFloat(image, StringDecoder.decode("", ""), 0f, 360f)
        rotate.duration = 800
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = ObjectAnimator.INFINITE
        rotate.start()
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removing this fragment first means a repeated show re-adds it instead of stacking a
            // second copy.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        }catch (e:Exception){// showing is best effort; failures are ignored
        }
    }

}
