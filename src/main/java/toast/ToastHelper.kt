package toast

/** This package's name for the app's toast helper. */
typealias ToastHelper = app.permission.ToastHelper
