// Stand-in for the WeChat app, a host program that is not here: it plays WeChat's part in sign-in. Given the auth
// request the SDK sends to WeChat, it answers as WeChat does, through the SDK's own channel (MMessageActV2, sent
// from WeChat's package with WeChat's token) to the asking app's <package>.wxapi.WXEntryActivity: a code when the
// user agrees, a cancel otherwise. The tests and the start command install it (Robolectric: WeChat's package
// installed, the intents the app sends to WeChat handed to answer()); the app's code never calls it.
package wechathost

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

object WeChatHost {
    const val PACKAGE = "com.tencent.mm"

    /** What the user does in WeChat: a code = agrees and WeChat answers it; null = cancels. */
    @JvmStatic
    var code: String? = "code-1"

    /** An intent the app sent to WeChat (an auth request): answered. */
    @JvmStatic
    fun answer(context: Context, request: Intent): Boolean {
        if (request.component?.packageName != PACKAGE) return false
        val req = SendAuth.Req(request.extras ?: Bundle())
        return answerAuth(context, request.getStringExtra("_mmessage_appPackage") ?: return false, req.state)
    }

    /** WeChat's answer to an auth request of [appPackage] carrying [state]. */
    @JvmStatic
    fun answerAuth(context: Context, appPackage: String, state: String?): Boolean {
        val resp = SendAuth.Resp().apply {
            errCode = if (WeChatHost.code != null) BaseResp.ErrCode.ERR_OK else BaseResp.ErrCode.ERR_USER_CANCEL
            code = WeChatHost.code
            this.state = state
        }
        val bundle = Bundle().also {
            resp.toBundle(it)
            it.putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        val args = MMessageActV2.Args().apply {
            targetPkgName = appPackage
            this.bundle = bundle
            content = "weixin://sendresp?appid=$appPackage"
        }
        val wechat = object : ContextWrapper(context) {
            override fun getPackageName(): String = PACKAGE
        }
        return MMessageActV2.send(wechat, args)
    }
}
