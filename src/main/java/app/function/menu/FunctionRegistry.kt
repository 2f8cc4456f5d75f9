/*
 * Maps function code strings to tab content: a title string resource, normal and selected icon
 * drawables, a badge type and a new fragment instance. createItems is the entry point. It calls
 * the four lookups and createFragment once per code and packs the results into a TabItem, so every
 * lookup has to agree on the same set of codes. Each lookup is a when over string equality, tried
 * from top to bottom, and some branches compare against StringDecoder.decode results worked out on
 * each call. A code that no branch matches gets resource ID 0 and the NORMAL badge, while
 * createFragment falls back to SettingFragment.
 */
package app.function.menu

import android.os.Bundle
import com.b.w.mob.ui.chargestation.CarKnowledgeFragment
import com.b.w.mob.ui.chargestation.CarPlateFragment
import com.b.w.mob.ui.chargestation.ChargeStationSearchFragment
import com.b.w.mob.ui.chargestation.ChargeStationsCollectFragment
import com.b.w.mob.ui.chargestation.OilPriceCalculatorFragment
import androidx.viewbinding.ViewBinding
import app.text2.StringDecoder
import com.b.w.mob.ui.chargestation.CarKnowledgeFragment2
import com.b.w.mob.ui.home.normal.ChargeHomeFragment
import com.b.w.mob.ui.home.pure.PureChargeHomeFragment
import com.b.w.mob.ui.chargebeep.ChargeBeepFragment
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.crossword.CrosswordFragment
import com.b.w.mobile.ui.gchat.simple.SimpleChatFragment
import com.b.w.mobile.ui.pwheel.PrizeWheelFragment
import com.b.w.mobile.ui.qa.QAFragment
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.main.SettingFragment
import neo.android.ctscroge.tjb.main.charge.TtChargeHomeFragment
import neo.android.ctscroge.tjb.main.decision.DecisionIndexFragment

/**
 * 功能注册表
 * 单一职责：维护功能代码到具体实现的映射
 */
object FunctionRegistry {

    /** The codes of the two screens that no hidden code names: the charge home without coins, and the charging sounds. */
    const val PURE_CHARGE_HOME = "pure_charge_home"
    const val CHARGE_BEEP = "charge_beep"

    /**
     * 根据功能代码创建TabItem列表
     */
    fun createItems(functionCodeList: List<String>): List<TabItem> {
        // Output keeps input order and length. An empty list gives an empty list, and a code
        // listed twice gives two tabs, each with its own fragment, because createFragment builds a
        // new instance per call. Calling this again also builds fresh fragments rather than
        // reusing earlier ones.
        return functionCodeList.map { functionCode ->
            TabItem(
                textResId = getTitleRes(functionCode),
                normalIconResId = getIconRes(functionCode),
                selectedIconResId = getActiveIconRes(functionCode),
                fragment = createFragment(functionCode),
                tabFunctionName = functionCode,
                adorn = getBadgeType(functionCode)
            )
        }
    }

    /**
     * 根据功能代码获取标题资源ID
     */
    fun getTitleRes(functionCode: String): Int {
        // The first branch whose value equals the code wins, so if two branch values ever compare
        // equal, the later branch is never reached. Returning 0 for an unknown code means the tab
        // has no string resource to show.
        return when (functionCode) {
            CAR_PLATE -> R.string.tab_title_car_plate
            OIL_PRICE -> R.string.tab_title_oil_price
            CAR_KNOWLEDGE -> R.string.tab_title_car_knowledge
            CHARGE_STATIONS -> R.string.tab_title_charge_stations
            CHARGE_STATION_SEARCH -> R.string.tab_title_charge_station_search
            StringDecoder.decode("", "") -> R.string.tab_title_car_knowledge
            StringDecoder.decode("", "") -> R.string.tab_title_tt_charge_home
            StringDecoder.decode("", "") -> R.string.tab_title_crossword
            StringDecoder.decode("", "") -> R.string.tab_title_simple_chat
            StringDecoder.decode("", "") -> R.string.tab_title_prize_wheel
            StringDecoder.decode("", "") -> R.string.tab_title_qa
            StringDecoder.decode("", "") -> R.string.tab_title_charge_home
            StringDecoder.decode("", "") -> R.string.tab_title_setting
            StringDecoder.decode("", "") -> R.string.tab_title_decision
            // This screen has its own title but reuses the charge home icon pair in the two icon
            // lookups below.
            PURE_CHARGE_HOME -> R.string.tab_title_pure_charge_home
            CHARGE_BEEP -> R.string.tab_title_charge_beep
            else -> 0
        }
    }

    /**
     * 根据功能代码获取普通图标资源ID
     */
    fun getIconRes(functionCode: String): Int {
        return when (functionCode) {
            // All five car tool codes share one icon pair here and in getActiveIconRes, so their
            // tabs differ only by title and fragment.
            CAR_PLATE, OIL_PRICE, CAR_KNOWLEDGE, CHARGE_STATIONS, CHARGE_STATION_SEARCH -> R.drawable.ic_tab_car_knowledge
            StringDecoder.decode("", "") -> R.drawable.ic_tab_car_knowledge
            StringDecoder.decode("", "") -> R.drawable.ic_tab_tt_charge_home
            StringDecoder.decode("", "") -> R.drawable.ic_tab_crossword
            StringDecoder.decode("", "") -> R.drawable.ic_tab_simple_chat
            StringDecoder.decode("", "") -> R.drawable.ic_tab_prize_wheel
            StringDecoder.decode("", "") -> R.drawable.ic_tab_qa
            StringDecoder.decode("", "") -> R.drawable.ic_tab_charge_home
            StringDecoder.decode("", "") -> R.drawable.ic_tab_setting
            StringDecoder.decode("", "") -> R.drawable.ic_tab_decision
            PURE_CHARGE_HOME -> R.drawable.ic_tab_charge_home
            CHARGE_BEEP -> R.drawable.ic_tab_charge_beep
            else -> 0
        }
    }

    /**
     * 根据功能代码获取选中图标资源ID
     */
    fun getActiveIconRes(functionCode: String): Int {
        // This has to cover the same codes as getIconRes; a code handled there but missing here
        // would get a normal icon and a selected icon ID of 0.
        return when (functionCode) {
            CAR_PLATE, OIL_PRICE, CAR_KNOWLEDGE, CHARGE_STATIONS, CHARGE_STATION_SEARCH -> R.drawable.ic_tab_car_knowledge_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_car_knowledge_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_tt_charge_home_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_crossword_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_simple_chat_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_prize_wheel_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_qa_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_charge_home_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_setting_active
            StringDecoder.decode("", "") -> R.drawable.ic_tab_decision_active
            PURE_CHARGE_HOME -> R.drawable.ic_tab_charge_home_active
            CHARGE_BEEP -> R.drawable.ic_tab_charge_beep_active
            else -> 0
        }
    }

    /**
     * 根据功能代码获取徽章类型
     */
    fun getBadgeType(functionCode: String): BadgeType {
        // Only two codes get a badge; every other code, unknown ones included, is marked NORMAL.
        return when (functionCode) {
            StringDecoder.decode("", "") -> BadgeType.HOT
            StringDecoder.decode("", "") -> BadgeType.NEW
            else -> BadgeType.NORMAL
        }
    }

    /**
     * 根据功能代码创建Fragment实例
     */
    fun createFragment(functionCode: String): BaseFragment<out ViewBinding> {
        // 根据functionCode返回对应的Fragment实例，未知代码回退到设置页
        return when (functionCode) {
            // Unlike the lookups above, there is no zero result here: each branch constructs a new
            // fragment, so a caller always gets a fragment back, even for an unrecognised code.
            CAR_PLATE -> CarPlateFragment()
            OIL_PRICE -> OilPriceCalculatorFragment()
            CAR_KNOWLEDGE -> CarKnowledgeFragment()
            CHARGE_STATIONS -> ChargeStationsCollectFragment()
            CHARGE_STATION_SEARCH -> ChargeStationSearchFragment()
            StringDecoder.decode("", "") -> CarKnowledgeFragment2()
            StringDecoder.decode("", "") -> TtChargeHomeFragment()
            StringDecoder.decode("", "") -> CrosswordFragment()
            // The chat page is the only one set up through arguments. It receives a label string
            // ID and an icon ID under two decoded keys.
            StringDecoder.decode("", "") -> {
                val fragment = SimpleChatFragment()
                val bundle = Bundle()
                // The Bundle is attached before it is filled. This works because the fragment
                // keeps a reference to the same Bundle object, so the later putInt calls still
                // land in its arguments.
                fragment.arguments = bundle
                bundle.putInt(StringDecoder.decode("", ""), R.string.simple_chat_label)
                // The icon ID comes from a different module's R class than the label's string ID.
                bundle.putInt(StringDecoder.decode("", ""), com.sisijin.five.R.mipmap.ic_launcher)
                fragment
            }
            StringDecoder.decode("", "") -> PrizeWheelFragment()
            StringDecoder.decode("", "") -> QAFragment()
            StringDecoder.decode("", "") -> ChargeHomeFragment()
            StringDecoder.decode("", "") -> SettingFragment()
            StringDecoder.decode("", "") -> DecisionIndexFragment()
            // PURE_CHARGE_HOME and CHARGE_BEEP are matched by plain constants in every lookup, so
            // their routing can be read directly, like the car tools above.
            PURE_CHARGE_HOME -> PureChargeHomeFragment()
            CHARGE_BEEP -> ChargeBeepFragment()
            else -> SettingFragment()
        }
    }

    /**
     * The codes of the car tools that no hidden code names: plate codes, oil price, car knowledge (the page with a title
     * bar), favourite charge stations, station search; and the music timer, an activity opened by MainActivity.
     */
    const val CAR_PLATE = "car_plate"
    const val OIL_PRICE = "oil_price"
    const val CAR_KNOWLEDGE = "car_knowledge"
    const val CHARGE_STATIONS = "charge_stations"
    const val CHARGE_STATION_SEARCH = "charge_station_search"
    /**
     * MUSIC_TIMER appears in no branch of this registry, so createItems would give it a
     * SettingFragment, title and icon IDs of 0, and the NORMAL badge.
     */
    const val MUSIC_TIMER = "music_timer"
}
