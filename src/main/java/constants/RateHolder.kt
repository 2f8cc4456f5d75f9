package constants

/** This package's names for the task manager (`RateHolder.TaskManagerImpl.isTaskAvailable()`). */
object RateHolder {
    val TaskManagerImpl: app.constants.TaskManagerImpl get() = app.constants.TaskManagerImpl
}
