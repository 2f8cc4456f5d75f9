package app.settings

/** This package's name for [app.permission.AppUtils] (`openOwnAppSettings(context)`). */
typealias SettingsNavigator = app.permission.AppUtils
