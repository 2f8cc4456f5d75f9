package auth

/** This package's names for the WeChat sign-in ([app.wechat.login.WechatLogin]). */
typealias AuthHelper = app.wechat.login.WechatLogin
