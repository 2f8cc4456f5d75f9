package app.userinfo

/** The hidden-string reader under the name this package's code uses. */
object Strings {
    val StringTable = app.strings.StringTable
}
