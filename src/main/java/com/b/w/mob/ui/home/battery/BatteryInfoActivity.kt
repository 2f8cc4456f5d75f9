/*
 * Hosts BatteryInfoFragment in the fragment container, adding it with replace during initViews so
 * any fragment already there is swapped out rather than stacked, and hands a plain BaseViewModel
 * to the base class.
 */
package com.b.w.mob.ui.home.battery

import androidx.activity.viewModels
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.ActivityBatteryInfoBinding
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import app.text2.StringDecoder

class BatteryInfoActivity : BaseActivity() {
    private val activityViewModel: BaseViewModel by viewModels()
    private val binding: ActivityBatteryInfoBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityBatteryInfoBinding.inflate(layoutInflater) }
    override val viewBinding: ActivityBatteryInfoBinding
        get() = binding

    override fun initViews() {
        // Committing with state loss allowed keeps the transaction from failing if the activity
        // state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, BatteryInfoFragment(), StringDecoder.decode("", "")).commitAllowingStateLoss()
    }

    override fun getBaseViewModel(): BaseViewModel {
        return activityViewModel
    }

    override fun getPageTag(): String = StringDecoder.decode("", "")
}
