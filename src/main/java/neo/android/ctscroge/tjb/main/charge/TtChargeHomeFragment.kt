/*
 * Runs a simulated charging screen: the user picks fast or normal mode and a duration in hours,
 * starts and stops a charge, and sees electricity, charge count, money and carbon totals kept in
 * ChargeHomeViewModel. Starting stores the start reading, mode and hours in the view model and
 * emits on chargeStateFlow. The collector launched in initViews then ticks once a second, updating
 * the elapsed text until the span passes the stored hours or the stop button zeroes
 * lastChargeTime, and then calls settleCharge. The fields charging, fastCharge, chargeHours and
 * chargeStartTime stage or mirror view-model state between these steps, and a tip carousel with
 * dot indicators shares the screen.
 */
package neo.android.ctscroge.tjb.main.charge

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import clock.TimeSourceHolder
import com.b.w.mobile.ui.core.BaseFragment
import app.text2.StringDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.progress.ui.TextLogger
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.FragmentTtChargeHomeBinding
import toast.ToastUtils
import util.Notifier
import app.permission.TimeUtils

class TtChargeHomeFragment : BaseFragment<FragmentTtChargeHomeBinding>() {
    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Holds the stored mode, hours, start reading of a running charge and the running totals; all
     * charge state this class reads after setup comes from here.
     */
    private val viewModel by viewModels<ChargeHomeViewModel>()

    //充电开关标志（true为开）
    private var charging = false

    //快速充电开关标志（true为开）
    private var fastCharge = false

    //充电时长(单位时，默认8小时)
    private var chargeHours = 8

    //充电开始的时间戳
    private var chargeStartTime = 0L

    // 当前的第几页
    private var currentPage = 0

    // 轮播图的描述文字
    private val tips = arrayListOf(
        StringDecoder.decode(
            "",
            ""
        ),
        StringDecoder.decode(
            "",
            ""
        ),
        StringDecoder.decode(
            "",
            ""
        ),
        StringDecoder.decode(
            "",
            ""
        ),
        StringDecoder.decode(
            "",
            ""
        )
    )

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTtChargeHomeBinding {
        return FragmentTtChargeHomeBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // the stored hours and fast charge, which the screen shows, are what a charge starts with
        chargeHours = viewModel.chargeTime
        fastCharge = viewModel.powerOn
        // Zero hours leaves the duration text as the layout defines it.
        if (viewModel.chargeTime != 0) {
            binding.chargeDurationText.setText(
                StringDecoder.decode(
                    "",
                    ""
                ) + viewModel.chargeTime + StringDecoder.decode(
                    "",
                    ""
                )
            )
        }

        setupViewPager() // 设置轮播
        // 创建信息展示小圆点的界面
        setupIndicators()

        binding.tipsPager.adapter =
            HomeTipsBannerAdapter(requireContext(), tips)  //打开轮播图适配器

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.chargeStateFlow
                .collect {
                    // The emitted number is never read; lastChargeTime alone decides. Zero means
                    // no charge is running, so only the totals are redrawn.
                    if (viewModel.lastChargeTime == 0L) {
                        refreshStats()
                        return@collect
                    }
                    delay(1000)
                    while (true) {
                        // The limit in milliseconds is hours times 3,600,000, e.g. 8 hours gives
                        // 28,800,000. The stop button zeroes lastChargeTime, so the left side
                        // becomes the whole clock reading, which ends the loop once that reading
                        // passes the limit. The lambda does not return before this break, so this
                        // collector takes no further emission while a charge is ticking.
                        if (TimeSourceHolder.elapsedMillis() - viewModel.lastChargeTime > viewModel.chargeTime * 3600 * 1000) {
                            charging = false
                            updateChargeButton(charging)
                            // When the charge ran out on its own, the stop button never set
                            // chargeStartTime, so the start reading is copied here for
                            // settleCharge to measure from.
                            if (chargeStartTime == 0L) chargeStartTime = viewModel.lastChargeTime
                            settleCharge()
                            refreshStats()
                            break
                        }
                        charging = true
                        updateChargeButton(true)
                        // Formats TimeUtils.startOfDay of the current reading plus the span since
                        // lastChargeTime, building a new SimpleDateFormat on every tick.
                        binding.chargingTimeText.text = SimpleDateFormat(
                            StringDecoder.decode("", ""),
                            Locale.getDefault()
                        ).format(TimeUtils.startOfDay(TimeSourceHolder.elapsedMillis()) + TimeSourceHolder.elapsedMillis() - viewModel.lastChargeTime)
                        delay(1000)
                    }
                }
        }
        binding.fastChargeButton.setOnClickListener { onFastChargeClick(it)
        }
        binding.chargeTimeButton.setOnClickListener { onChargeTimeClick(it)
        }
        binding.chargeButton.setOnClickListener { onChargeButtonClick(it)
        }
    }

    private fun onFastChargeClick(it: View) {
        // Mode cannot change during a charge; only a logged message is produced.
        if (charging) {
            TextLogger.log(
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                ),
                Notifier
            )
        } else {
            // apply runs on the old Boolean value, flips the field inside the block and returns
            // that old value, so the negation passes the new value, e.g. false in, field becomes
            // true, true passed.
            updateFastChargeText(!fastCharge.apply {
                fastCharge = !fastCharge
            })
        }
    }

    private fun onChargeTimeClick(it: View) {
        // Duration cannot change during a charge either.
        if (charging) {
            TextLogger.log(
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                ),
                Notifier
            )
        } else {
            val dialog = ChargeTimeDialog()
            dialog.setListener(object : ChargeTimeDialog.ChargeTimeListener {
                override fun onConfirm(time: String) {
                    // A non-integer choice returns before dismiss, leaving the dialog open. A
                    // valid one is only staged in chargeHours; it reaches the view model when a
                    // charge starts.
                    chargeHours = time.toIntOrNull() ?: return  // 用户点击后保存时间选择（不是整数时不保存）
                    binding.chargeDurationText.text =
                        StringDecoder.decode("", "") + chargeHours +
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                    dialog.dismissAllowingStateLoss()
                }
            })
            dialog.show(
                requireActivity().supportFragmentManager,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        }
    }

    private fun onChargeButtonClick(it: View) {
        // chargeStartTime must be copied before lastChargeTime is zeroed, because the running loop
        // then ends and settleCharge measures from chargeStartTime.
        if (charging) {
            viewModel.chargeStateFlow.tryEmit(1)
            chargeStartTime = viewModel.lastChargeTime
            viewModel.lastChargeTime = 0
        } else {
            // Settings are written before the emit so the collector sees a non-zero lastChargeTime
            // together with the chosen hours and mode.
            viewModel.lastChargeTime = TimeSourceHolder.elapsedMillis()
            viewModel.powerOn = fastCharge
            viewModel.chargeTime = chargeHours
            viewModel.chargeStateFlow.tryEmit(2)
        }
    }

    /**
     * 自定义了一个更新快速充电文本的方法，回传布尔值根据布尔值设置快速充电的文本显示
     */
    fun updateFastChargeText(isFastCharge: Boolean) {
        // Called with the new value from onFastChargeClick and with the stored viewModel.powerOn
        // from refreshStats.
        if (isFastCharge) {
            binding.fastChargeTitle.text = StringDecoder.decode("", "")
            binding.fastChargeDesc.text = StringDecoder.decode("", "")
            binding.fastChargeButton.text = StringDecoder.decode("", "")
        } else {
            binding.fastChargeTitle.text = StringDecoder.decode(
                "",
                ""
            )
            binding.fastChargeDesc.text =
                StringDecoder.decode("", "")
            binding.fastChargeButton.text =
                StringDecoder.decode("", "")
        }
    }
    fun getTips(): ArrayList<String> {
        // Returns the fragment's own list, not a copy.
        return tips
    }
    /**
     * 设置轮播图底下小圆点
     * 长度为tips的长度
     */
    fun setupIndicators() {
        // Clearing first keeps a repeat call from doubling the dots.
        binding.indicatorLayout.removeAllViews()

        for (i in tips.indices) { // 循环加载点点
            val view = ImageView(requireContext())
            view.setBackgroundResource(R.drawable.indicator_dot)
            val layoutParams: LinearLayout.LayoutParams
            // The selected dot is 40 by 20 pixels, the others 20 by 20, and only dots after the
            // first get the 15-pixel left margin that spaces them.
            if (i == 0) { //默认选中第一页
                layoutParams = LinearLayout.LayoutParams(40, 20)
                view.isEnabled = true
            }else{
                view.isEnabled = false
                layoutParams = LinearLayout.LayoutParams(20, 20)
                layoutParams.leftMargin = 15
            }
            view.layoutParams = layoutParams
            binding.indicatorLayout.addView(view)
        }
    }
    /**
     * 轮播图
     * 设置pager切换监听，把当前被选中的选中，其余的设置为没选中。
     * 设置页面间距为20px
     * 获取当前将要使用的点位置
     */
    fun setupViewPager(){
        binding.tipsPager.setPageMargin(20)
        // With five tips this keeps the other four pages alive beside the shown one.
        binding.tipsPager.offscreenPageLimit = tips.size - 1
        binding
            .tipsPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
                override fun onPageSelected(position: Int) {
                    // The previous dot goes back to the narrow size, with the same first-dot
                    // margin rule as setupIndicators.
                    binding.indicatorLayout.getChildAt(currentPage).setEnabled(false)
                    val layoutParams = LinearLayout.LayoutParams(1 * 20, 20)
                    if(currentPage != 0){
                        layoutParams.leftMargin = 15
                    }
                    binding.indicatorLayout.getChildAt(currentPage).setLayoutParams(layoutParams)
                    // The modulo maps any position onto a dot, e.g. position 7 with five tips
                    // selects dot 2.
                    binding.indicatorLayout.getChildAt(position % tips.size).setEnabled(true)
                    val layoutParams1 = LinearLayout.LayoutParams(1 * 40, 20)
                    if(position % tips.size != 0){
                        layoutParams1.leftMargin = 15
                    }
                    binding.indicatorLayout.getChildAt(position % tips.size).setLayoutParams(layoutParams1)
                    currentPage = position % tips.size
                }
                override fun onPageScrollStateChanged(state: Int) {
                }
            })

    }

    /**
     * 充电结束结算
     * 充电时长超过99小时不结算
     * 调用viewModel当中的充电数据更新方法：
     * 电量、充电次数、金额(0.5/kwh)、二氧化碳排放(16.4/kwh)
     * 在Toast提示充电计时，并清空计时文本
     * 刷新数据
     * 重置充电开始时间
     */
    fun settleCharge() {
        // Elapsed milliseconds divided by 3,600,000 give hours as a fraction, e.g. 5,400,000 ms
        // gives 1.5.
        val length = (TimeSourceHolder.elapsedMillis() - chargeStartTime) / 3600000f
        // This early return also skips the toast and leaves lastChargeTime and chargeStartTime
        // set.
        if (length > 99) return
        viewModel.addElectricity(length)
        viewModel.addChargeCount(1)
        // Hours are scaled by 40 in fast mode and 3 otherwise before pricing and carbon, e.g. 2
        // hours fast adds money 0.5 × 80 = 40 and carbon 80 × 16.4 = 1312, while 2 hours normal
        // adds 3 and 98.4. Electricity always gets the raw hours.
        if (viewModel.powerOn) {
            viewModel.addMoney((0.5 * (length * 40)).toFloat())
            viewModel.addCarbon((length * 40 * 16.4).toFloat())

        } else {
            viewModel.addMoney((0.5 * (length * 3)).toFloat())
            viewModel.addCarbon((length * 3 * 16.4).toFloat())
        }
        // The toast reads the elapsed text before the next statement clears it.
        ToastUtils.show(StringDecoder.decode("",
            ""
        ) + binding.chargingTimeText.text)
        binding.chargingTimeText.text =
            StringDecoder.decode("", "")
        refreshStats()
        // Zeroing both lets the next collector run see no charge and lets a later timeout copy its
        // own start reading.
        viewModel.lastChargeTime = 0
        chargeStartTime = 0
    }

    /**
     * 自定义了一个更新充电按钮的方法，回传布尔值根据布尔值设置充电按钮的显示和状态。
     */
    fun updateChargeButton(isCharging: Boolean) {
        // Both branches set text, background and text color so each state fully replaces the
        // other.
        if (isCharging) {
            binding.chargeButton.text = StringDecoder.decode("", "")
            binding.chargeButton.background = resources.getDrawable(R.drawable.bg_charge_button_charging)
            binding.chargeButton.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        } else {
            binding.chargeButton.text = StringDecoder.decode("", "")
            binding.chargeButton.background = resources.getDrawable(R.drawable.bg_charge_button_idle)
            binding.chargeButton.setTextColor(resources.getColor(com.kwad.sdk.R.color.white))
        }
    }

    /**
     * 刷新所有的充电数据信息
     * 包括：电量、充电次数、金额、二氧化碳排放量、快速充电的状态、充电时长。
     */
    fun refreshStats(){
        //电量
        binding.electricityText.text =
            String.format(StringDecoder.decode("", ""), viewModel.electricity) + StringDecoder.decode("", "")
        //充电次数
        binding.chargeCountText.text =
            viewModel.chargeCount.toString() + ""
        //金额 格式化输出
        binding.moneyText.text =
            String.format(StringDecoder.decode("", ""), viewModel.money) + ""
        //二氧化碳排放量
        binding.carbonText.text =
            String.format(StringDecoder.decode("", ""), viewModel.carbon) + ""
        //快速充电
        updateFastChargeText(viewModel.powerOn)
        //充电时长
        binding.chargeDurationText.text =
            StringDecoder.decode("", "") + viewModel.chargeTime +
                    StringDecoder.decode("", "")
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-runs the collector, which redraws totals when idle or restarts ticking
        // for a charge still stored in the view model. While a loop is already running, the
        // collector stays busy with it.
        viewModel.chargeStateFlow.tryEmit(3)
    }
}
