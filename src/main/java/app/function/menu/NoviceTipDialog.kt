/*
 * Shows a brief tip as a small transparent dialog pinned near the top centre, with no dim and no
 * focus, and it closes itself. onCreate configures the window and starts a 3.5 second timer that
 * calls dismiss. onStart then sets the size and vertical offset each time the dialog starts.
 */
package app.function.menu

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.location.lifecycleScopeOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.DialogNoviceInternalTipBinding

class NoviceTipDialog(
    private val activity: Activity,
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.windowAnimations = R.style.WindowAnimation
        window?.attributes?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        window?.setDimAmount(0f)
        // 不抢占焦点，底层界面仍可操作
        window?.addFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // Android requires a window feature request before content is set, which is why this comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // With back presses and outside touches both disabled, the dialog closes only through the
        // timer below or an explicit dismiss call.
        setCancelable(false)
        setContentView(DialogNoviceInternalTipBinding.inflate(LayoutInflater.from(context)).root)
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // 3.5秒后自动关闭
        val owner: LifecycleOwner = ProcessLifecycleOwner.get()
        // The scope is built from the process-wide lifecycle owner, not the activity, so the check
        // after the delay is what stops dismiss from running against a finishing or destroyed
        // activity.
        lifecycleScopeOf("", "", owner, owner).launch {
            delay(3500)
            if (activity.isFinishing || activity.isDestroyed) return@launch
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.width =
            context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.DialogWidth).toInt()
        window?.attributes?.height =
            context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.DialogHeight).toInt()
        // With TOP gravity, y is the offset from the top edge. getDimension returns pixels as a
        // float and toInt truncates, so 12.8 becomes 12.
        window?.attributes?.y = context.resources.getDimension(R.dimen.HalfSpace).toInt()
    }
}
