/*
 * Base class for agreement dialogs with a fixed width and wrap-content height, whose buttons set
 * the state of the activity-scoped LauncherViewModel. Agreeing gives LoadingState and declining
 * gives DoneState. Opening either legal link first logs an event named from getAnalyticsName, then
 * shows the string-resource URL in WebActivity.
 */
package neo.android.ctscroge.tjb.launch

import analytics.EventLogger
import app.text2.StringDecoder
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import com.b.w.mobile.ui.core.launcher.LauncherState
import com.b.w.mobile.ui.core.web.WebActivity
import neo.android.ctscroge.tjb.R

abstract class BaseAgreementDialog<VB : ViewBinding> : BaseDialog<VB>() {

    // Shared with the hosting activity
    private val launcherViewModel by activityViewModels<LauncherViewModel>()

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    /**
     * getDimension returns pixels as a Float, and toInt truncates it, so 312.7 becomes 312.
     */
    override fun getDialogWidth(): Int {
        return resources.getDimension(R.dimen.AAtttct96t).toInt()
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun onAgreeClicked() {
        EventLogger.logEvent(StringDecoder.decode("", ""))
        launcherViewModel.state.value = LauncherState.LoadingState
    }

    /**
     * Declining ends in DoneState rather than an error state.
     */
    open fun onDisagreeClicked() {
        EventLogger.logEvent(StringDecoder.decode("", ""))
        launcherViewModel.state.value = LauncherState.DoneState
    }

    fun openUserAgreement() {
        // The event name starts with getAnalyticsName, so a subclass that overrides it also
        // renames this event.
        EventLogger.logEvent(getAnalyticsName() + StringDecoder.decode("", ""))
        WebActivity.start(requireContext(), getString(R.string.AAf0fff958f))
    }

    fun openPrivacyPolicy() {
        EventLogger.logEvent(getAnalyticsName() + StringDecoder.decode("", ""))
        WebActivity.start(requireContext(), getString(R.string.AAttt9t202t))
    }
}
