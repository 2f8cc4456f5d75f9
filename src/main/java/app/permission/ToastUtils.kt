package app.permission

/** This package's name for the app's toast helper. */
typealias ToastUtils = toast.ToastUtils
