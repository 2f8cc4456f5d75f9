/*
 * Full-screen activity that hosts a FlopFragment under a top bar. It gives BaseActivity its page
 * tag, view model and binding. initViews styles the status bar, pushes the top bar below it and
 * then puts a new fragment into the container.
 */
package com.b.w.mobile.ui.flop

import android.widget.FrameLayout
import androidx.activity.viewModels
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.flop.databinding.ActiivtyFlopBinding
import status.StatusBarHelper
import app.text2.StringDecoder

class FlopActivity : BaseActivity() {
    private val viewModel: BaseViewModel by viewModels()
    /**
     * The binding is inflated once, on first access, and the same instance is shared by
     * viewBinding and initViews.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActiivtyFlopBinding.inflate(layoutInflater) }
    override fun getPageTag(): String {
        return StringDecoder.decode("", "")
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initViews() {
        StatusBarHelper.setLightStatusBar(this, false)
        (obtainBinding().topBar.layoutParams as FrameLayout.LayoutParams)
            .setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        obtainBinding().topBar.setup()
        val fragment = FlopFragment()
        // commitAllowingStateLoss lets the replace run even after state is saved, but the change
        // may then be lost when the activity is restored.
        supportFragmentManager.beginTransaction().replace(R.id.A6ffffAf103, fragment).commitAllowingStateLoss()
    }

    override val viewBinding get() = obtainBinding()
    fun obtainBinding(): ActiivtyFlopBinding {
        return binding
    }
}
