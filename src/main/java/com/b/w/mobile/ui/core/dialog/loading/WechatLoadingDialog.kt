package com.b.w.mobile.ui.core.dialog.loading

import B5486uuBuuu.A6A657uuuuu_2
import B5486uuBuuu.A7728ggggAg_2
import B795Bttt0tt.AAttt9t202t_2
import B795Bttt0tt.Af9130fffAf_2
import BBy967y0yyy.A7jjjjjA933_2
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWechatLoadingBinding

class WechatLoadingDialog : BaseDialog<DialogWechatLoadingBinding>() {
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun isTrackingEnabled(): Boolean = false

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWechatLoadingBinding {
        return DialogWechatLoadingBinding.inflate(inflater,container,false)
    }

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(true)

        // The animated-image decoder is chosen by API level
        val imageLoader = A7728ggggAg_2.A0Affff429f_2(requireContext()).apply {
            A7Ay134yyyy = A6A657uuuuu_2.A0Affff429f_2()
                .apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        A0Affff429f(
                            Af9130fffAf_2.A0Affff429f_2()
                        )
                    } else {
                        A0Affff429f(
                            AAttt9t202t_2.A320ll9lllA_2()
                        )
                    }
                }.A9oAooo223o()
        }.A9oAooo223o()

        val view = binding.ivLoading
        imageLoader.A0Affff429f(
            A7jjjjjA933_2.A0Affff429f_2(view.context).apply { A6A657uuuuu_4 = R.raw.loading_animation }
                .B571pppBpp7(view)
                .A7728ggggAg()
        )
    }

    override fun getDimAmount(): Float = 0.85f

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
