package com.b.w.mobile.ui.core.wallet

import ad.base.AdsFacade
import adaction.AdActionType
import app.text2.ActivityProvider
import app.text2.RewardAdReporter
import ad.base.AppContextHolder
import ad.base.ClusterConfig
import ad.base.ConductProxy
import ad.base.StrategyManager
import ad.source.report.AdNetworkAdapter
import ads.config.AdConfig
import ads.config.AdInfo
import ads.config.AdSlot2
import ads.config.ParallelConfig
import android.os.Looper
import android.view.LayoutInflater
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowChoreographer
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.constants.TaskManagerImpl
import app.ads.SlotManager
import com.b.w.mobile.ui.core.dialog.RewardJobs.dropSlotCache
import app.http.BaseUrl
import app.permission.AppContext
import app.userinfo.LoginCallback
import app.userinfo.UserManager
import app.wallet.WalletManager
import app.wallet.WithdrawItem
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.walletFragment
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog
import com.b.w.mobile.ui.core.dialog.CashOutDialog
import com.b.w.mobile.ui.core.withdraw.WithdrawFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import storage.MmkvStore
import storage.PreferenceStore
import java.time.Duration

/**
 * The wallet screens, one variant each, against the backend stand-in and the ad SDK stand-ins. The withdraw items'
 * DAO query is a hidden string (read as ""), so the items are handed to each screen's list collector as the
 * database flow would hand them.
 */
@RunWith(RobolectricTestRunner::class)
class WalletScreensTest {

    /** A plain screen of the app that hosts the wallet dialogs. */
    class HostActivity : BaseActivity() {
        override val viewBinding: ViewBinding by lazy { val root = FrameLayout(this); ViewBinding { root } }
        private val model: BaseViewModel by viewModels()
        override fun initViews() {}
        override fun getPageTag() = "host"
        override fun getBaseViewModel() = model
    }

    private lateinit var backend: LocalBackend
    private val app get() = RuntimeEnvironment.getApplication()

    private val items = listOf(
        WithdrawItem(1, 30, 30, "novice", 1, 0, true, false, false, true),
        WithdrawItem(2, 100, 100, "one", 2, 0, false, false, false, false),
        WithdrawItem(3, 500, 500, "five", 3, 0, false, true, false, false)
    )

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
        AppContextHolder.setAppContext(app)
        AppContext.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("wallet-screens", MMKV.MULTI_PROCESS_MODE)))
        AdsFacade.init(app, ClusterConfig(ClusterConfig.Builder()))
        AdsFacade.registerAdWorkshop(1002, AdNetworkAdapter())
        ad.loader.AdLoader.getInstance().releaseWorkshops()
        // The strategy's JSON keys are hidden strings, so the strategy is given as the app's own objects.
        val slots = listOf(1020, 1030, 1040, 2000).map { slot ->
            AdSlot2(slot, "slot$slot", 1, 0, null, ParallelConfig(1, 0, listOf(AdInfo(1002, "topon-$slot", "400", 100, 1))), null)
        }
        StrategyManager.getInstance().setStrategy(AdConfig(mapOf(1002 to "topon-app"), null, slots))
        // the ad layer's slot cache keeps the strategy an earlier test read (12 hours): dropped, it reads this one; it
        // can miss a listener added while it reads (as in QuizTabTest): ask until it holds this strategy's opening ad
        dropSlotCache()
        var config: AdConfig? = null
        idleUntil {
            SlotManager.getInstance().fetchSlot(object : app.ads.AdLoadListener {
                override fun onConfigLoaded(adReq: AdConfig?) { config = adReq }
            })
            config?.adList?.any { it?.slotId == 1020 } == true
        }
        UserManager.logout()
        WalletManager.amountFlow.value = 500
        WalletManager.adCountFlow.value = 0
        System.clearProperty("app.variant")
    }

    @After
    fun tearDown() {
        started.forEach { runCatching { it.pause().stop().destroy() } }
        idle()
        dropSlotCache()
        ShadowChoreographer.setPaused(false)
        System.clearProperty("app.variant")
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    private fun idle(ms: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            idle(100)
            Thread.sleep(5)
        }
        return done()
    }

    private inline fun <reified T : DialogFragment> FragmentManager.shown(): T? =
        fragments.filterIsInstance<T>().firstOrNull() ?: fragments.asSequence()
            .flatMap { it.childFragmentManager.fragments.asSequence() }.filterIsInstance<T>().firstOrNull()

    /** The screens started here: destroyed after each test, so that their work stops with it. */
    private val started = mutableListOf<ActivityController<*>>()

    private fun <T : android.app.Activity> start(controller: ActivityController<T>): T =
        controller.setup().get().also { started += controller }

    private fun host(): HostActivity = start(Robolectric.buildActivity(HostActivity::class.java)).also {
        // The loading dialogs ask for their inflater under a hidden service name (read as ""): the device's part
        // is played by registering the activity's inflater under that name, as ResidentServiceTest does.
        Shadow.extract<ShadowContextImpl>(it.baseContext).setSystemService("", LayoutInflater.from(it))
    }

    private fun signIn(coins: Long) {
        var done = false
        UserManager.login(CoroutineScope(Dispatchers.Main), 1, "wallet", object : LoginCallback {
            override fun onOpen() { done = true }
            override fun onEnable() {}
            override fun onDisable() {}
        })
        assertTrue("signed in", idleUntil { done && UserManager.isLoggedIn() && UserManager.getUserInfo() != null })
        backend.users.getValue(UserManager.getUserInfo()!!.openid).taskGold = coins
    }

    /** The balance as the screens show it: coins over the app's coin rate. */
    private fun yuan(coins: Int) = (coins / TaskManagerImpl.getTaskState().rate()).toString()

    /**
     * Whether [close] shows the closing ad (slot 1020): its show report reaches the backend through the app's track
     * listener, set for this step alone.
     */
    private fun closingAdShownAfter(close: () -> Unit): Boolean {
        ConductProxy.getInstance().init(app,
            ClusterConfig(ClusterConfig.Builder().activityGetter(ActivityProvider()).setTrackListener(RewardAdReporter())))
        close()
        val shown = idleUntil { backend.adReports.any { it.actType == AdActionType.SHOW.typeCode && it.slotId == 1020 } }
        ConductProxy.getInstance().init(app, ClusterConfig(ClusterConfig.Builder()))
        return shown
    }

    private fun View.click() {
        performClick()
        idle()
    }

    @Test
    fun dWalletIsTheDefaultOneWithProgressEmpowerAndWithdraw() {
        // The first-open path shows NoviceAdLoadingDialog, which inflates through a hidden system-service name (""):
        // this test takes the path of a wallet opened before.
        WalletManager.disableAd()
        val activity = host()
        val dialog = walletFragment()
        assertTrue(dialog is DWalletFragment)
        val wallet = dialog as DWalletFragment
        wallet.show(activity.supportFragmentManager, "wallet")
        idle()
        // balance from the wallet data
        assertEquals(yuan(500), wallet.binding.coinCount.text.toString())
        // items as the wallet data gives them
        runBlocking { DWalletFragmentWithdrawListCollector(wallet).emit(items) }
        idle()
        assertEquals(3, wallet.adapter.itemCount)

        // the novice item while fewer than 5 videos are watched: the N/5 videos dialog
        wallet.binding.withdrawButton.click()
        assertTrue("progress dialog", idleUntil { activity.supportFragmentManager.shown<NewWithdrawAdProgressDialog>() != null })
        val progress = activity.supportFragmentManager.shown<NewWithdrawAdProgressDialog>()!!
        idle(200)
        assertEquals("/5", progress.binding.totalText.text.toString())
        assertEquals("0", progress.binding.progressCount.text.toString())
        progress.dismissAllowingStateLoss()
        idle()
        activity.supportFragmentManager.shown<WechatLoginRetentionDialog>()?.dismissAllowingStateLoss()
        idle()

        // another item selected
        wallet.adapter.selectedPosition = 1
        wallet.onWithdrawSelected(items[1])
        assertEquals(View.GONE, wallet.binding.withdrawHint.visibility)

        // not signed in: WeChat empower
        wallet.binding.withdrawButton.click()
        assertNotNull(activity.supportFragmentManager.shown<WechatEmpowerDialog>())
        activity.supportFragmentManager.shown<WechatEmpowerDialog>()!!.dismissAllowingStateLoss()
        idle()

        // signed in: wait dialog, reward video, PrePay to the backend, success dialog
        signIn(500)
        wallet.binding.withdrawButton.click()
        assertTrue("success dialog", idleUntil { activity.supportFragmentManager.shown<NewWithdrawSuccessDialog>() != null })
        assertEquals(1, backend.withdrawals.size)
        // the app asks for the item's cash × coin rate / prize rate in gold (100 × 100 / 10000 = 1)
        assertEquals(499L, backend.users.getValue(UserManager.getUserInfo()!!.openid).taskGold)
        // the record lists it
        wallet.binding.recordButton.click()
        val record = start(Robolectric.buildActivity(WithdrawRecordActivity::class.java, shadowOf(activity).nextStartedActivity))
        assertTrue("record", idleUntil { record.binding.recyclerView.adapter!!.itemCount == 1 })
    }

    @Test
    fun dWalletWithdrawsAllOnTheSeventhDay() {
        WalletManager.disableAd()
        val activity = host()
        val wallet = walletFragment() as DWalletFragment
        wallet.show(activity.supportFragmentManager, "wallet")
        idle()
        // fewer than 7 counted login days: the reminder
        wallet.binding.withdrawAllButton.click()
        activity.supportFragmentManager.shown<AllWithDrawRemindDialog>()!!.dismissAllowingStateLoss()
        idle()
        // signed in on the 7th day (the day count's preference key is hidden: "") -> the remit dialog -> PrePayAll
        signIn(500)
        PreferenceStore.getInstance().putInt("", 7)
        wallet.binding.withdrawAllButton.click()
        activity.supportFragmentManager.shown<AllWithDrawRemitDialog>()!!.binding.tvSubmit.click()
        assertTrue("withdrawn", idleUntil { backend.withdrawals.size == 1 && WalletManager.amountFlow.value == 0 })
        assertEquals(0L, backend.users.getValue(UserManager.getUserInfo()!!.openid).taskGold)
        assertNull(activity.supportFragmentManager.shown<AllWithDrawRemitDialog>())
    }

    @Test
    fun withdrawPageShowsTheCashOutAndPlaysTheVideo() {
        // (its balance and amount texts are formatted with a hidden format string, read as "": they show "")
        val activity = host()
        val page = WithdrawFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle()
        // signed in, an amount typed: the cash-out dialog with the balance over the coin rate
        signIn(500)
        page.binding.amountInput.setText("5")
        page.binding.withdrawButton.click()
        val cashOut = page.childFragmentManager.shown<CashOutDialog>()!!
        assertEquals(yuan(500), cashOut.binding.tvAmount.text.toString())
        // confirmed: the reward video plays and its task is reported
        cashOut.binding.btnConfirm.click()
        assertTrue("video reported", idleUntil { backend.rewards.isNotEmpty() })
    }

    @Test
    fun v2WalletIsTheEmptyVariantsOneAndWithdraws() {
        // (this variant's N/5 videos dialog parses a hidden colour string, read as "": it cannot open)
        System.setProperty("app.variant", "")
        WalletManager.disableAd()
        val activity = host()
        val wallet = walletFragment() as WalletFragment
        wallet.show(activity.supportFragmentManager, "wallet")
        idle()
        assertEquals(yuan(500), wallet.binding.tvBalance.text.toString())
        runBlocking { WalletFragmentWithdrawListCollector(wallet).emit(items) }
        idle()
        assertEquals(3, wallet.adapter.itemCount)
        // an item selected, signed in: withdraw and this variant's success dialog
        wallet.adapter.selectedPosition = 1
        wallet.onWithdrawSelected(items[1])
        assertEquals(View.GONE, wallet.binding.withdrawHint.visibility)
        signIn(500)
        wallet.binding.ivWithdraw.click()
        assertTrue("success dialog", idleUntil { activity.supportFragmentManager.shown<WithdrawSuccessV2Dialog>() != null })
        assertEquals(1, backend.withdrawals.size)
    }

    @Test
    fun cWalletShowsTheGuideEmpowersAndWithdraws() {
        val activity = host()
        val wallet = CWalletFragment()
        wallet.show(activity.supportFragmentManager, "wallet")
        idle()
        assertEquals(yuan(500), wallet.binding.tvAmount.text.toString())
        // (an unselected item's label parses a hidden colour string, read as "": the list is kept from being drawn)
        wallet.binding.recyclerView.visibility = View.GONE
        // six items on the first open: the guide overlay over the list
        val six = items + items.map { it.copy(id = it.id + 3, weight = it.weight + 3) }
        runBlocking { WalletListCollector(wallet).emit(six) }
        idle(500)
        assertEquals(6, wallet.listAdapter.itemCount)
        val container = wallet.binding.adContainer
        val guide = (0 until container.childCount).firstNotNullOfOrNull {
            container.getChildAt(it).findViewById<View>(com.b.w.mobile.ui.core.R.id.btnGuide)
        }
        assertNotNull("guide shown", guide)
        guide!!.click()
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it !is CWalletFragment }
            .forEach { it.dismissAllowingStateLoss() }
        idle()
        // an item selected; not signed in: WeChat empower
        wallet.listAdapter.selectedPosition = 1
        wallet.onWithdrawSelected(six[1])
        wallet.binding.btnWithdraw.click()
        assertNotNull(activity.supportFragmentManager.shown<WechatEmpowerDialog>())
        activity.supportFragmentManager.shown<WechatEmpowerDialog>()!!.dismissAllowingStateLoss()
        idle()
        signIn(500)
        wallet.binding.btnWithdraw.click()
        assertTrue("success dialog", idleUntil { activity.supportFragmentManager.shown<NewWithdrawSuccessDialog>() != null })
        assertEquals(1, backend.withdrawals.size)

        // closed, the wallet shows the closing ad (slot 1020) on the screen
        assertTrue("closing ad shown", closingAdShownAfter { wallet.dismissAllowingStateLoss() })
    }

    @Test
    fun newWalletOpensWithTheProgressDialogAndItsCountdown() {
        // (this variant's item views parse a hidden colour string, read as "": its list cannot be drawn, so the
        // withdraw of an item is not reached here)
        val activity = host()
        val wallet = NewWalletFragment.newInstance()
        wallet.show(activity.supportFragmentManager, "wallet")
        idle()
        assertEquals(yuan(500), wallet.binding.coinNumText.text.toString())
        // first open: the loading dialog, the opening video, then the N/5 videos dialog with its hourly countdown
        assertTrue("progress dialog", idleUntil { activity.supportFragmentManager.shown<NewWithdrawAdProgressDialog>() != null })
        val progress = activity.supportFragmentManager.shown<NewWithdrawAdProgressDialog>()!!
        idle(1500)
        assertEquals("/5", progress.binding.totalText.text.toString())
        assertEquals("0", progress.binding.progressCount.text.toString())
        // the hourly window started (its text's format is a hidden string, read as "")
        assertTrue(WalletManager.getLastCashTime() > 0)
    }

    @Test
    fun fiveVideosRewardClosesWithTheClosingAd() {
        val activity = host()
        val dialog = Reward5RpDialog()
        dialog.show(activity.supportFragmentManager, "reward5")
        idle()
        // the reward video plays; at its end the success dialog opens
        dialog.binding.confirmButton.click()
        assertTrue("success dialog", idleUntil { activity.supportFragmentManager.shown<Reward5CompleteDialog>() != null })
        // closed, it shows the closing ad (slot 1020) on the screen
        val complete = activity.supportFragmentManager.shown<Reward5CompleteDialog>()!!
        assertTrue("closing ad shown", closingAdShownAfter { complete.binding.closeButton.click() })
    }

    @Test
    fun v1WalletShowsTheConfigItemsAndStartsTheWithdraw() {
        // The wallet config comes as JSON in the intent; its keys are hidden strings (read as ""), so the JSON
        // carries its values under "": one item whose coin and remain both read 1 (and no extra settings, so the
        // PrePay request, which needs the item's flag, cannot be built past the wait dialog).
        signIn(500)
        // its button pulse restarts from its own end callback, which keeps the looper busy under Robolectric: frames paused
        ShadowChoreographer.setPaused(true)
        val intent = android.content.Intent(app, WalletActivity::class.java)
            .putExtra("", "{\"\": [{\"\": 1}]}")
        val activity = start(Robolectric.buildActivity(WalletActivity::class.java, intent))
        Shadow.extract<ShadowContextImpl>(activity.baseContext).setSystemService("", LayoutInflater.from(activity))
        idle()
        assertEquals("500", activity.binding.amountText.text.toString())
        assertEquals(1, activity.listAdapter.itemCount)
        assertEquals(1, activity.listAdapter.items[0].coin)
        WalletManager.adCountFlow.value = 10
        // the item chosen: its conditions are met, the withdraw starts with the wait dialog
        activity.onWalletItemSelected(activity.listAdapter.items[0])
        idle()
        assertNotNull(activity.supportFragmentManager.shown<WithdrawWaitDialog>())
    }
}
