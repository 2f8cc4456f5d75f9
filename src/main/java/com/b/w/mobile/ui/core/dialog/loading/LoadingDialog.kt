/*
 * Shows a small, undimmed loading dialog that is as wide as its content, has a fixed height and
 * shows a hint text. The hint is kept in a field, so setHint can be called before the view exists.
 * onViewReady copies the stored hint into the view. Later setHint calls write to the view once the
 * fragment is resumed.
 */
package com.b.w.mobile.ui.core.dialog.loading

import app.permission.AppContext
import app.text2.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogLoadingBinding

/**
 * Unlike the other loading dialogs, this one is cancelable by default.
 */
class LoadingDialog(val cancelable: Boolean = true) : BaseDialog<DialogLoadingBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(
            requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater,
            container,
            false
        )
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun isTrackingEnabled(): Boolean = false

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getDialogHeight(): Int = resources.getDimension(R.dimen.loading_dialog_height).toInt()

    override fun getDimAmount(): Float = 0f

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(cancelable)
        binding.hintView.text = hint
    }

    /**
     * This is read when the instance is constructed, so AppContext.appContext must already be set,
     * or the !! throws.
     */
    private val defaultHint= AppContext.appContext!!.getString(R.string.loading_hint)
    private var hint: String = defaultHint

    fun setHint(hintText: String) {
        // An empty text restores the default, so setHint("") shows the loading_hint string again.
        hint = hintText.ifEmpty { defaultHint }
        // The lambda reads hint when it runs, so several calls made before resume all write the
        // latest value.
        lifecycleScope.launchWhenResumed { binding.hintView.text = hint }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        }catch (e:Exception){// showing is best effort; failures are ignored
        }
    }
}
