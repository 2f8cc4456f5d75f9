/*
 * Shows a dialog with a text field and two buttons: cancel closes it, and confirm hands the
 * entered text to the registered listener. The listener has to be set through setListener before
 * confirm is tapped, or the entered text is dropped.
 */
package neo.android.ctscroge.tjb.main.charge

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import loglevel.LogLevel
import neo.android.ctscroge.tjb.databinding.DialogChargeTimeBinding
import app.progress.ui.TextLogger

class ChargeTimeDialog :BaseDialog<DialogChargeTimeBinding>(){

    interface ChargeTimeListener{
        fun onConfirm(time:String)
    }

    /**
     * Nullable, so confirm does nothing when no listener has been set.
     */
    private var listener:ChargeTimeListener? = null

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun onViewReady() {
        binding.cancelButton.setOnClickListener{
            dismissAllowingStateLoss()
        }
        // Confirm never dismisses the dialog, so closing it after a valid entry is up to the
        // listener.
        binding.confirmButton.setOnClickListener{
          // The text is passed on unparsed, and whitespace-only input counts as non-empty.
          var time = binding.timeInput.text.toString()
            if(!TextUtils.isEmpty(time)){
                listener?.onConfirm(time)
            }else{
                //不能为空
              TextLogger.log("", "", LogLevel.ERROR_LEVEL)

            }
        }


    }

    fun setListener(btnListener:ChargeTimeListener?){
        this.listener = btnListener
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogChargeTimeBinding {
        return DialogChargeTimeBinding.inflate(inflater,container,false)

    }

}
