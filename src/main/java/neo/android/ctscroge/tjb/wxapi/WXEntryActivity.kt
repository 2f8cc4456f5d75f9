package neo.android.ctscroge.tjb.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.wechat.login.AuthResponse
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's answers come here (the SDK names `<package>.wxapi.WXEntryActivity`): an auth answer is posted on the
 * bus as [AuthResponse], which the sign-in screens observe.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    // handleIntent reads only the intent: no app id needed here
    private val api by lazy { WXAPIFactory.createWXAPI(this, null, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .post(AuthResponse::class.java.name, AuthResponse(resp.errCode, resp.code, resp.state), 0L)
        }
    }
}
