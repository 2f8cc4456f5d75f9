package neo.android.ctscroge.tjb.main.decision

import android.view.LayoutInflater
import android.view.ViewGroup
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import neo.android.ctscroge.tjb.databinding.DialogDecisionBinding

/**
 * Shows a title taken from its arguments and closes when the close button is tapped.
 */
class DecisionDialog :
    BaseDialog<DialogDecisionBinding>() {
    
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
    
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDecisionBinding {
        return DialogDecisionBinding.inflate(inflater, container, false)
    }
    
    override fun onViewReady() {
        // If the dialog has no arguments or lacks this key, the title is set to null.
        binding.titleText.text = arguments?.getString(StringDecoder.decode("", ""))
        
        binding.closeButton.setOnClickListener {
            // Allowing state loss lets the dialog close even after the host has saved its instance
            // state.
            dismissAllowingStateLoss()
        }
    }
}
