package userinfo

/** This package's name for the user session's holder. */
typealias UserInfoHolder = app.userinfo.UserInfoHolder
