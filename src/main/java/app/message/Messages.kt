package app.message

/** This package's name for the app's toast helper [toast.ToastUtils] (`show(text)`). */
typealias Messages = toast.ToastUtils
