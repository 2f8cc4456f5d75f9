// This package's names for the guard SDK stand-ins in app.guard.
package guard

typealias Guard = app.guard.Guard
typealias GuardManager = app.guard.GuardManager
typealias AdManager2 = app.guard.AdManager2
