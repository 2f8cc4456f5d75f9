package permission

/** This package's name for [app.permission.PermissionHelper]. */
typealias PermissionHelper = app.permission.PermissionHelper
