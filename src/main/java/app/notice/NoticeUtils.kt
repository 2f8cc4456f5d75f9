package app.notice

/** This package's name for the app's toast helper. */
typealias NoticeUtils = toast.ToastUtils
