package logging

/** The ad module's log writer, as the TopOn feed loader reaches it. */
object AdModule {
    val writer: LogWriter get() = AdLog
}
