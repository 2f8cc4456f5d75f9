package wechatlogin

/** This package's names for the WeChat sign-in ([app.wechat.login.WechatLogin]). */
typealias WechatLogin = app.wechat.login.WechatLogin
typealias WechatLoginHelper = app.wechat.login.WechatLogin
typealias WechatLoginManager = app.wechat.login.WechatLogin
