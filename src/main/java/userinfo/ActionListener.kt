package userinfo

/** This package's name for [app.userinfo.ActionListener]. */
typealias ActionListener = app.userinfo.ActionListener
