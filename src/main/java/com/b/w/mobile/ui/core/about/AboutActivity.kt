/*
 * Shows an about screen whose logo, name and version come from the current values of
 * AboutViewModel flows. initViews styles the status bar, places the title bar below it, fills the
 * views and wires the click handlers. Repeated logo taps build a string from the channel, version
 * code and user id, then show it in a dialog that can copy it. onClick sends the agreement and
 * privacy links to WebActivity after logging an analytics event.
 */
package com.b.w.mobile.ui.core.about

import app.detect.AppFlags
import detect.UserIdHolder
import channel.ChannelConfig
import guard.AdManager2
import analytics.Analytics
import permission.PermissionHelper
import prefs.PreferenceStore
import app.progress.ui.TextLogger
import statusbar.StatusBarHelper
import app.text2.StringDecoder

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.util.Log
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ActivityAboutBinding
import com.b.w.mobile.ui.core.web.WebActivity

class AboutActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated on first access; viewBinding and provideBinding return this same instance.
     */
    private val binding by lazy { ActivityAboutBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<AboutViewModel>()

    /**
     * Counts logo taps since the last dialog and is reset to 0 when the dialog opens.
     */
    var clickCount = 0

    override fun getPageTag(): String = StringDecoder.decode("", "")

    override val viewBinding get() = binding
    fun provideBinding() = binding
    override fun getBaseViewModel() = viewModel
    fun provideViewModel() = viewModel

    @Suppress("SetTextI18n")
    override fun initViews() {
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true)
        (provideBinding().titleBar.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        provideBinding().titleBar.setup()

        // Each flow's value is read once here, so later emissions do not update these views.
        provideBinding().ivLogo.setImageDrawable(provideViewModel().iconFlow.value)
        provideBinding().tvAppName.text = provideViewModel().labelFlow.value
        provideBinding().tvVersion.text = getString(R.string.about_version, provideViewModel().versionFlow.value)
        provideBinding().tvWebsite.text = StringDecoder.decode("", "") + getString(R.string.about_website)

        provideBinding().tvUserAgreement.setOnClickListener(this)
        provideBinding().tvPrivacyPolicy.setOnClickListener(this)


        provideBinding().tvWebsite.setOnClickListener { WebActivity.start(this, StringDecoder.decode("", "")) }
        // Repeated taps on the logo show build information that can be copied
        provideBinding().ivLogo.setOnClickListener {
            // Taps 1 to 8 raise clickCount to 8, and the 9th tap passes 8 > 7, so the dialog opens
            // on every 9th tap.
            if (clickCount > 7) {
                clickCount = 0

                val channelPart = StringDecoder.decode("", "") + ChannelConfig.getChannel() + StringDecoder.decode("", "")
                // prepareVersion and prepareUserId are called just before the version code and
                // user id are read.
                AdManager2.getInstance().prepareVersion()
                val versionPart = AppFlags.getVersionCode().toString() + StringDecoder.decode("", "")
                AdManager2.getInstance().prepareUserId()
                val stat = channelPart + versionPart + UserIdHolder.getUserId()
                // The negative button copies the same stat text to the clipboard as plain text
                // with a null label.
                AlertDialog.Builder(this).setMessage(stat).setNegativeButton(StringDecoder.decode("", "")) { dialog, which ->
                    val clip = getSystemService(StringDecoder.decode("", "")) as ClipboardManager
                    clip.setPrimaryClip(
                        ClipData.newPlainText(null, stat)
                    )

                    TextLogger.log("", "", PermissionHelper)
                }.create().show()
                // This write happens as soon as the dialog opens, whether or not its button is
                // pressed.
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false)
            } else {
                ++clickCount
            }
        }

    }

    /**
     * Builds the same channel, version and user id string as the logo handler and writes it to
     * logcat at debug level.
     */
    fun logDebugInfo() {
        val channelPart = StringDecoder.decode("", "") + ChannelConfig.getChannel() + StringDecoder.decode("", "")
        AdManager2.getInstance().prepareVersion()
        val versionPart = AppFlags.getVersionCode().toString() + StringDecoder.decode("", "")
        AdManager2.getInstance().prepareUserId()
        val stat = channelPart + versionPart + UserIdHolder.getUserId()
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + stat)
    }

    override fun onClick(v: View?) {
        // Matches v against the two bound views by equality, so any other view or null does
        // nothing.
        when (v) {
            provideBinding().tvUserAgreement -> {
                Analytics.logEvent(getPageTag() + StringDecoder.decode("", ""))
                WebActivity.start(this@AboutActivity, getString(R.string.user_agreement_url))
            }
            provideBinding().tvPrivacyPolicy -> {
                Analytics.logEvent(getPageTag() + StringDecoder.decode("", ""))
                WebActivity.start(this@AboutActivity, getString(R.string.privacy_policy_url))
            }
        }
    }

}
