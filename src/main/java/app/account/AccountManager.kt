package app.account

/** This package's name for the maker's SDK stand-in [app.guard.AdManager2] (`getInstance().load()`). */
typealias AccountManager = app.guard.AdManager2
