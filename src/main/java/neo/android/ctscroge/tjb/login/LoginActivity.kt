/*
 * Drives a WeChat sign-in screen. Tapping the button sends a SendAuth request through a lazily
 * created IWXAPI, and the answer returns as an AuthResponse event on the application-scope flow
 * bus, which handleLoginResult maps to a toast or to UserManager.login with this activity as
 * callback. onOpen then asks UserManager for user info, and onUserInfo preloads ads, shows a
 * permission hint and requests runtime permissions. The permission result carrying the matching
 * request code opens MainActivity in a fresh task. Each step shows a loading dialog that the next
 * callback dismisses.
 */
package neo.android.ctscroge.tjb.login

import adloader.AdLoader
import ad.strategy.AdStrategyFetcher
import android.animation.ValueAnimator
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.proto.GetUinfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.about.AboutViewModel
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.dialog.PermissionHintDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import Deee9695Dee.AppConfigManager
import kotlinx.coroutines.Dispatchers
import message.ToastMessages
import neo.android.ctscroge.tjb.databinding.ActivityLoginBinding
import neo.android.ctscroge.tjb.main.MainActivity
import screen.ScreenUtils
import statusbar.StatusBarHelper
import app.text2.StringDecoder
import toast.ToastUtils
import app.userinfo.FunctionPage
import app.userinfo.UserInfoCallback
import app.userinfo.UserManager
import app.wechat.login.AuthResponse

class LoginActivity :BaseActivity() ,FunctionPage,UserInfoCallback{

    /**
     * Ties the runtime permission request in onUserInfo to the branch in
     * onRequestPermissionsResult; results with any other code only reach super.
     */
    private val requestCode=12113
    /**
     * Built on first access of wxApi, so the configured app id is read once and later config
     * changes are not picked up.
     */
    private val wxApiLazy = lazy {
        WXAPIFactory.createWXAPI(this, AppConfigManager.getConfig()?.wechatAppId, false)
    }

    private val permissionDialogLazy = lazy { PermissionHintDialog() }

    private val aboutViewModelLazy =
        viewModels<AboutViewModel>()

    /**
     * One inflated binding is shared by viewBinding and every getBinding call.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityLoginBinding.inflate(layoutInflater)
    }
    override val viewBinding get() = getBinding()
    fun getBinding(): ActivityLoginBinding {
        return bindingLazy.value
    }

    override fun getBaseViewModel(): AboutViewModel {
        return aboutViewModelLazy.value
    }

    val permissionDialog: PermissionHintDialog
        get() = permissionDialogLazy.value
    val wxApi: IWXAPI
        get() = wxApiLazy.value

    override fun initViews() {
        StatusBarHelper.setLightStatusBar(this, true)

        // WeChat auth results arrive over the flow bus
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            AuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { resp: AuthResponse ->

            handleLoginResult(resp)
        }

        // The click only starts authorization; its outcome is handled by the bus observer
        // registered above.
        getBinding().loginButton.setOnClickListener {
            // Without WeChat installed, no request is sent and no loading dialog is shown, so
            // nothing needs dismissing.
            if (wxApi.isWXAppInstalled) {
                showLoadingDialogById(com.b.w.mobile.ui.core.R.string.wechat_authorizing)

                val req = SendAuth.Req().apply {
                    scope = StringDecoder.decode("", "")
                    state = StringDecoder.decode("", "")

                }
                // sendReq returns before the user answers; the result comes back asynchronously as
                // an AuthResponse.
                wxApi.sendReq(req)
            } else {
                ToastMessages.show("", "", ToastUtils)
            }
        }

        // Slides the button in from the right edge, e.g. on a 1080 px wide screen translationX
        // runs from 1080 to 0 over 500 ms.
        ValueAnimator.ofFloat(ScreenUtils.getScreenWidth(this), 0f).apply {
            addUpdateListener {
                getBinding().loginButton.translationX = it.animatedValue as Float
            }
            duration = 500
        }.start()
    }

    override fun onError() {
        dismissLoadingDialog()
        ToastMessages.show("", "", ToastUtils)
    }

    /**
     * Swaps the login dialog for the user-info loading dialog, which onUserInfo later dismisses.
     */
    override fun onOpen() {
        dismissLoadingDialog()
        UserManager.fetchUserInfo(lifecycleScope, this)
        showLoadingDialogById(com.b.w.mobile.ui.core.R.string.loading_user_info)
    }

    override fun onClose() {
        dismissLoadingDialog()
        ToastMessages.show("", "", ToastUtils)
    }

    override fun getPageTag(): String {
       return StringDecoder.decode("", "")
    }

    override fun onEnable() {

    }

    override fun onDisable() {

    }

    private fun handleLoginResult(resp: AuthResponse) {
        // Only a response whose state equals the decoded value is acted on; any other state just
        // shows a toast.
        if (resp.stateStr == StringDecoder.decode("", "")) {
            when (resp.errorCode) {
                BaseResp.ErrCode.ERR_OK -> {                                  // 用户同意
                    showLoadingDialogById(com.b.w.mobile.ui.core.R.string.logging_in)
                    // A success result without an auth code is reported like an unknown error.
                    resp.code?.let { it ->
                        UserManager.login(lifecycleScope, 1, it, this@LoginActivity)
                    } ?: kotlin.run {
                        dismissLoadingDialog()
                        ToastUtils.showToast(2131690416)
                    }
                }

                BaseResp.ErrCode.ERR_AUTH_DENIED -> {                         // 用户拒绝
                    dismissLoadingDialog()
                    ToastUtils.showToast(2131690415)
                }

                BaseResp.ErrCode.ERR_USER_CANCEL -> {                         // 用户取消
                    dismissLoadingDialog()
                    ToastUtils.showToast(2131690414)
                }

                else -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast(
                        2131690416
                    )
                }
            }
        } else {
            ToastUtils.showToast(
                2131690416
            )
        }
    }
    /**
     * The userInfo argument is not read here; its arrival only marks the point where ads and
     * permissions are set up.
     */
    override fun onUserInfo(userInfo: GetUinfo.GetUserInfoResp) {
        dismissLoadingDialog()
    AdStrategyFetcher.fetch({}, {})
    AdLoader.getInstance().preload(2000)

    permissionDialog.show(supportFragmentManager, StringDecoder.decode("", ""))

        // The request code lets onRequestPermissionsResult recognise this request.
        ActivityCompat.requestPermissions(this, arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ), requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // MainActivity opens whatever grantResults contain, so denied permissions do not keep the
        // user on this screen.
        if (requestCode==this.requestCode){
            try {
                // Dismissal errors are swallowed so that a failure here cannot stop the navigation
                // below.
                permissionDialog.dismissAllowingStateLoss()
            }catch (e:Exception){

            }

            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes this activity from the back stack, so Back
            // from MainActivity does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
}
