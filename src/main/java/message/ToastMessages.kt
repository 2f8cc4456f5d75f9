package message

/** This package's name for the app's toast helper. */
typealias ToastMessages = toast.ToastUtils
