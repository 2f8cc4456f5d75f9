/*
 * Runs a WeChat OAuth sign-in in two steps. sendAuthRequest checks the lazily built SDK client,
 * may show a shared loading dialog, and sends a SendAuth request carrying authState.
 * handleAuthResponse later takes the result, rejects it when its state differs from authState, and
 * maps the SDK error code to a toast and a call on the caller's FunctionPage. Failure branches
 * dismiss the dialog at once, while the success path leaves that to UserManager.login's onOpen or
 * onClose. authState should be set before sending and kept until the response is handled.
 */
package app.wechat.login

import analytics.Analytics
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.lifecycleScope
import Deee9695Dee.AppConfigManager
import app.notice.NoticeUtils
import app.permission.AppContext
import app.permission.ToastHelper
import app.text2.StringDecoder
import app.toast.ToastUtils
import app.userinfo.FunctionPage
import app.userinfo.UserManager
import com.b.w.mobile.ui.core.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatLogin {
    /**
     * lazy caches the result, null included, so a missing config or app id stays null for the
     * object's lifetime.
     */
    private val appIdLazy = lazy { AppConfigManager.getConfig()?.wechatAppId }
    private val apiLazy = lazy {
        // Built only when an app id exists, and AppContext.appContext must be non-null on first
        // access or this throws.
        getAppId()?.let { WXAPIFactory.createWXAPI(AppContext.appContext!!, it, false) }
    }
    private val scope = StringDecoder.decode("", "")
    /**
     * Compared with the state echoed in the response, so if both are null the check passes.
     */
    var authState: String? = null
    private var loadingDialog: com.b.w.mobile.ui.core.dialog.loading.WechatLoadingDialog? = null

    fun getAppId(): String? = appIdLazy.value
    val api: IWXAPI? get() = apiLazy.value

    fun sendAuthRequest(activity: com.b.w.mobile.ui.core.BaseActivity? = null) {
        // A missing client and WeChat not being installed are handled the same way: a notice is
        // shown and nothing is sent.
        if (api == null || api?.isWXAppInstalled != true) {
            NoticeUtils.show("", "", ToastHelper)
            return
        }

        // Show loading if activity is provided
        if (activity != null) {
            showLoadingDialog(activity)
        }

        val req = SendAuth.Req().apply {
            scope = WechatLogin.scope
            // The response must echo this exact value to pass the check in handleAuthResponse.
            state = WechatLogin.authState
        }
        api?.sendReq(req)
        ApplicationLifecycleObserver.SINGLETON.canChangeIcon = false
    }

    /**
     * 显示加载弹窗
     */
    private fun showLoadingDialog(activity: com.b.w.mobile.ui.core.BaseActivity) {
        // Created once and then reused, so one dialog instance serves every login attempt.
        if (loadingDialog == null) {
            loadingDialog = com.b.w.mobile.ui.core.dialog.loading.WechatLoadingDialog()
        }
        // A DialogFragment that is already added cannot be shown again, so it is dismissed first.
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismissAllowingStateLoss()
        }
        loadingDialog?.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * 处理微信授权响应结果
     * @param activity 当前Activity
     * @param message 微信授权响应结果
     * @param loginCallback 登录回调
     */
    fun handleAuthResponse(
        activity: com.b.w.mobile.ui.core.BaseActivity,
        message: AuthResponse,
        loginCallback: FunctionPage?
    ) {
        // A null stateStr with a non-null authState counts as a mismatch and is treated as a
        // closed login.
        if (message.stateStr != authState) {
            dismissLoadingDialog()
            ToastUtils.showToast(R.string.C416a9aaaaC)
            loginCallback?.onClose()
            return
        }
        when (message.errorCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                dismissLoadingDialog()
                ToastUtils.showToast(R.string.C396llCll7l)
                loginCallback?.onDisable()
            }

            BaseResp.ErrCode.ERR_OK -> {
                // When the code is missing, this branch dismisses the dialog and shows a toast but
                // calls no loginCallback method.
                if (message.code != null) {
                    UserManager.login(
                        activity.lifecycleScope,
                        1,
                        message.code,
                        object : FunctionPage {
                            override fun onOpen() {
                                Analytics.trackEvent(StringDecoder.decode("", ""))
                                ToastUtils.showToast(R.string.C4jj999jjjC)
                                loginCallback?.onOpen()
                                dismissLoadingDialog()
                            }

                            override fun onClose() {
                                Analytics.trackEvent(StringDecoder.decode("", ""))
                                loginCallback?.onClose()
                                dismissLoadingDialog()
                                ToastUtils.showToast(R.string.C416a9aaaaC)
                            }

                            override fun onEnable() {}

                            override fun onDisable() {}
                        }
                    )
                } else {
                    dismissLoadingDialog()
                    ToastUtils.showToast(R.string.C416a9aaaaC)
                }
            }

            // User cancel maps to onEnable, denial to onDisable, and any other code to onClose.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                dismissLoadingDialog()
                ToastUtils.showToast(R.string.C105l4lClll)
                loginCallback?.onEnable()
            }

            else -> {
                dismissLoadingDialog()
                ToastUtils.showToast(R.string.C416a9aaaaC)
                loginCallback?.onClose()
            }
        }
    }

    /**
     * 关闭加载弹窗
     */
    private fun dismissLoadingDialog() {
        // The isAdded check makes this a no-op if the dialog was never shown or is already gone,
        // and allowing state loss lets it run after the activity has saved its state.
        loadingDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }
}
