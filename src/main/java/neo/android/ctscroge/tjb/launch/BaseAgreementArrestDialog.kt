/*
 * Base class for agreement dialogs whose choice drives the launcher state held in the
 * activity-scoped LauncherViewModel. Agreeing logs an event and sets LoadingState, and declining
 * logs one and sets ErrorState. The link helpers open string-resource URLs in WebActivity.
 */
package neo.android.ctscroge.tjb.launch

import analytics.EventLogger
import app.text2.StringDecoder
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import com.b.w.mobile.ui.core.launcher.LauncherState
import com.b.w.mobile.ui.core.web.WebActivity
import neo.android.ctscroge.tjb.R

abstract class BaseAgreementArrestDialog<VB : ViewBinding> : BaseDialog<VB>() {

    // Shared with the hosting activity
    val launcherViewModel by activityViewModels<LauncherViewModel>()

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    open fun onAgreeClicked() {
        EventLogger.logEvent(StringDecoder.decode("", ""))
        launcherViewModel.state.value = LauncherState.LoadingState
    }

    /**
     * Declining moves to ErrorState here, while BaseAgreementDialog sets DoneState.
     */
    open fun onDisagreeClicked() {
        EventLogger.logEvent(StringDecoder.decode("", ""))
        launcherViewModel.state.value = LauncherState.ErrorState
    }

    /**
     * requireContext throws if the dialog is not attached, so call this only while it is shown.
     */
    fun openUserAgreement() {
        WebActivity.start(requireContext(), getString(R.string.AAf0fff958f))
    }

    fun openPrivacyPolicy() {
        WebActivity.start(requireContext(), getString(R.string.AAttt9t202t))
    }
}
