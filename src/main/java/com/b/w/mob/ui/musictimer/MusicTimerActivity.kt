/*
 * Screen that shows the music timer by placing a MusicTimerFragment into its container; it uses
 * the plain BaseViewModel and supplies its page tag and view binding to BaseActivity.
 */
package com.b.w.mob.ui.musictimer

import android.annotation.SuppressLint
import androidx.activity.viewModels
import com.b.w.mob.ui.musictimer.databinding.ActivityMusicTimerBinding
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import app.text2.StringDecoder

class MusicTimerActivity : BaseActivity() {
    override fun getPageTag(): String = StringDecoder.decode("", "")

    val viewModel: BaseViewModel by viewModels<BaseViewModel>()
    override fun getBaseViewModel() = viewModel

    /**
     * Inflated once on first access and then reused by viewBinding.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityMusicTimerBinding.inflate(layoutInflater)
    }

    override val viewBinding: ActivityMusicTimerBinding get() {
        return binding
    }

    @SuppressLint("")
    override fun initViews() {
        // commitAllowingStateLoss avoids an exception when the activity state is already saved, at
        // the cost that this transaction may be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, MusicTimerFragment())
            .commitAllowingStateLoss()
    }
}
