package login

/** This package's names for the WeChat sign-in ([app.wechat.login.WechatLogin]). */
typealias WechatLoginManager = app.wechat.login.WechatLogin
typealias WechatLoginHelper = app.wechat.login.WechatLogin
