package ext

/** The app context ([app.permission.AppContext]) under the name `AppContext.application`. */
object AppContext {
    val application get() = app.permission.AppContext.context
}
