package notify

/** The receiver handed to the toast helper's hidden-string forms (not used there): the toast helper itself. */
typealias Notifier = toast.ToastUtils
