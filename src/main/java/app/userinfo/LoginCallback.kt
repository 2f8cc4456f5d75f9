package app.userinfo

/** The sign-in callback: [FunctionPage.onOpen] = signed in, [FunctionPage.onClose] = failed. */
typealias LoginCallback = FunctionPage
