/*
 * Runs WeChat sign-in against LocalBackend. WeChatHost answers an auth request, the intent it
 * sends is started as WXEntryActivity, and the AuthResponse that activity posts on FlowBusCore
 * reaches an observer registered in setUp. For an ERR_OK answer the observer calls
 * UserManager.login with the code, and its onOpen sets signedIn. The tests then wait on
 * UserManager's state and on the backend's users map. setUp also backs PreferenceStore with MMKV,
 * marks the WeChat package installed and logs out, so each test starts signed out. The main looper
 * is idled by hand throughout, as the posts and the login coroutine run on Dispatchers.Main.
 */
package app.userinfo

import ad.base.AppContextHolder
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.http.BaseUrl
import app.wechat.login.AuthResponse
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import localbackend.LocalBackend
import neo.android.ctscroge.tjb.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.MmkvStore
import storage.PreferenceStore
import wechathost.WeChatHost
import java.time.Duration

/** WeChat sign-in: WeChat (the stand-in host) answers, WXEntryActivity posts the answer, the session follows. */
@RunWith(RobolectricTestRunner::class)
class WechatSignInTest {
    private lateinit var backend: LocalBackend
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every AuthResponse the observer receives; the tests call single(), so a second answer fails
     * them.
     */
    private val answers = mutableListOf<AuthResponse>()
    private var signedIn = false

    private class Owner : LifecycleOwner {
        /**
         * Held at RESUMED, so an observer registered with State.CREATED is active as soon as it is
         * added.
         */
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
        AppContextHolder.setAppContext(app)
        // MMKV must be initialised in the app's files directory before the "user" instance that
        // backs PreferenceStore is opened.
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("user", MMKV.MULTI_PROCESS_MODE)))
        // WeChat installed on this device (the stand-in plays it)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = WeChatHost.PACKAGE })
        // Starts each test signed out, so the cancelled case can assert no session and the other
        // tests see a fresh login.
        UserManager.logout()
        // the sign-in screens' part: an auth answer with a code signs in (WechatLogin.handleAuthResponse)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            Owner(), AuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { resp: AuthResponse ->
            answers += resp
            if (resp.errorCode == BaseResp.ErrCode.ERR_OK) {
                // resp.code!! counts on an ERR_OK answer carrying a code; a cancelled answer never
                // gets here.
                UserManager.login(CoroutineScope(Dispatchers.Main), 1, resp.code!!, object : LoginCallback {
                    override fun onOpen() { signedIn = true }
                    override fun onEnable() {}
                    override fun onDisable() {}
                })
            }
        }
        // Runs the pending registration before any answer is posted.
        idle()
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Unlike the other wait loops, fails with a message naming what was awaited once 5 s of wall
     * clock have passed.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** WeChat answers the app's auth request; the intent it sends is delivered to the app's WXEntryActivity. */
    private fun weChatAnswers(code: String?) {
        // The package installed in setUp is what makes the SDK report the app as installed.
        assertTrue(WXAPIFactory.createWXAPI(app, null, false).isWXAppInstalled)
        WeChatHost.code = code
        // the request itself can't leave the app: its hidden scope reads "" and the SDK refuses it (checkArgs)
        assertTrue(WeChatHost.answerAuth(app, app.packageName, ""))
        // The answer is only recorded by the shadow application as a started activity; it is taken
        // here and started by hand.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, intent.component!!.className)
        // setup() creates and resumes WXEntryActivity with that intent, which posts the
        // AuthResponse; idle() then delivers it to the observer.
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
        idle()
    }

    @Test
    fun signInWithWechat() {
        // Read before the sign-in, so the final check compares against this value rather than a
        // fixed count.
        val countBefore = UserManager.getLoginCount()
        weChatAnswers("c1")
        assertEquals(BaseResp.ErrCode.ERR_OK, answers.single().errorCode)
        assertEquals("c1", answers.single().code)
        waitFor("the sign-in") { signedIn }
        assertTrue(UserManager.isLoggedIn())
        waitFor("the user info") { UserManager.userInfoFlow.value != null }
        assertEquals("wx_c1", UserManager.userInfoFlow.value!!.openid)
        // The nickname must match the backend's record for the openid derived from code "c1".
        assertEquals(backend.users["wx_c1"]!!.nickname, UserInfoHolder.getUserInfo()!!.nickname)
        assertTrue(UserManager.loginCount > countBefore)
    }

    @Test
    fun signInCancelledStaysLoggedOut() {
        // A null code makes the host answer with ERR_USER_CANCEL, which the next line asserts.
        weChatAnswers(null)
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answers.single().errorCode)
        // Gives any login time to start and run before the checks; the backend's users map staying
        // empty shows no sign-in reached it.
        Thread.sleep(200)
        idle()
        assertFalse(UserManager.isLoggedIn())
        assertEquals(null, UserManager.getUserInfo())
        assertTrue(backend.users.isEmpty())
    }

    @Test
    fun userInfoRefreshedFromTheBackend() {
        weChatAnswers("c2")
        waitFor("the user info") { UserManager.getUserInfo()?.openid == "wx_c2" }
        // Only the backend's copy changes; the fetch must bring 777 back both to the callback and
        // to userInfoFlow.
        backend.users["wx_c2"]!!.taskGold = 777
        var got: androidx.core.app.proto.GetUinfo.GetUserInfoResp? = null
        UserManager.fetchUserInfo(CoroutineScope(Dispatchers.Main), object : UserInfoCallback {
            override fun onUserInfo(userInfo: androidx.core.app.proto.GetUinfo.GetUserInfoResp) { got = userInfo }
            override fun onError() {}
        })
        waitFor("the refreshed user info") { got != null }
        assertEquals(777L, got!!.taskGold)
        assertNotNull(UserManager.userInfoFlow.value)
        assertEquals(777L, UserManager.userInfoFlow.value!!.taskGold)
    }
}
