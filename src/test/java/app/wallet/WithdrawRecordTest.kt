/*
 * Checks that WithdrawRecordViewModel loads page 1 of the signed-in user's withdrawals from
 * LocalBackend and exposes each record's amount, time and status. Before each test the backend is
 * started and given to the app through BaseUrl.PROPERTY, and PreferenceStore is backed by an MMKV
 * "wallet" instance. After each test the property is cleared and the backend closed. The user
 * counts as signed in because a GetUserInfoResp with openid wx_r1 is put straight into
 * UserManager.userInfoFlow, with no login call.
 */
package app.wallet

import ad.base.AppContextHolder
import android.app.Application
import androidx.core.app.proto.GetUinfo
import app.http.BaseUrl
import app.userinfo.UserManager
import com.b.w.mobile.ui.core.wallet.WithdrawRecordViewModel
import com.tencent.mmkv.MMKV
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import storage.MmkvStore
import storage.PreferenceStore

/** The withdraw record: WithdrawRecordViewModel asks the stand-in backend for the signed-in user's withdrawals. */
@RunWith(RobolectricTestRunner::class)
class WithdrawRecordTest {
    private lateinit var backend: LocalBackend
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
        AppContextHolder.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("wallet", MMKV.MULTI_PROCESS_MODE)))
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    @Test
    fun recordShowsAmountTimeAndStatusFromTheBackend() {
        // The withdrawal is keyed by openid wx_r1, the same openid put into userInfoFlow below.
        backend.users["wx_r1"] = LocalBackend.User("wx_r1", "r1", "")
        backend.withdrawals += LocalBackend.Withdrawal("wx_r1", 3000, 30, 1_700_000_000L, 1)
        UserManager.userInfoFlow.value = GetUinfo.GetUserInfoResp.newBuilder().setOpenid("wx_r1").build()

        val viewModel = WithdrawRecordViewModel(app)
        viewModel.loadPage(1)
        // Idles the main looper with a 20 ms sleep per round for up to 5 s of wall clock; if
        // records is still null after that, the !! below fails.
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.records.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // single() demands exactly one record, the withdrawal added above, with its amount, time
        // and status passed through unchanged.
        val record = viewModel.records.value!!.single()
        assertEquals(3000, record.amount)
        assertEquals(1_700_000_000L, record.time)
        assertEquals(1, record.status)
    }
}
