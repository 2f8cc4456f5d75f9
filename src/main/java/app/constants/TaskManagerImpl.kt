/*
 * Acts as the app-wide RateHolder by combining two lazily built task handlers with counters kept
 * in PreferenceStore. Position reports go to both handlers, while completion and availability go
 * only to the TaskRewardManager, and the TaskReporter is also exposed as taskManager. The counters
 * and zero time are read straight from preferences on every access, defaulting to 0 when unset.
 */
package app.constants

import E0547eeEeee.TaskRewardManager
import storage.PreferenceStore
import app.reward.task.AdSlotEvent
import app.reward.task.TaskReporter
import app.text2.StringDecoder

object TaskManagerImpl : RateHolder {
    private val zeroTimeKey = StringDecoder.decode("", "")
    val zeroTime: Long
        get() = PreferenceStore.prefs().getLong(zeroTimeKey, 0L)

    /**
     * JvmName keeps this getter from clashing with the explicit getTaskState() below, and the
     * instance is built once, under a lock, on first access.
     */
    @get:JvmName("taskStateValue")
    val taskState: TaskRewardManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TaskRewardManager() }
    /**
     * Same JvmName reason as above, for getPrizeState().
     */
    @get:JvmName("prizeStateValue")
    val prizeState: TaskReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TaskReporter() }

    private val playCountKey = StringDecoder.decode("", "")

    val playCount: Int
        get() = PreferenceStore.prefs().getInt(playCountKey, 0)

    private val clickCountKey = StringDecoder.decode("", "")

    val clickCount: Int
        get() = PreferenceStore.prefs().getInt(clickCountKey, 0)

    private val adCountKey = StringDecoder.decode("", "")

    val adCount: Int
        get() = PreferenceStore.prefs().getInt(adCountKey, 0)

    val taskManager: RateHolder
        get() = prizeState

    @get:JvmName("getLocalTaskManager1")
    val taskLocalManager: RateHolder
        get() = taskState

    fun setZeroTime(zeroTime: Long) {
        PreferenceStore.prefs().putLong(zeroTimeKey, zeroTime)
    }


    /**
     * Reads the stored value, defaulting to 0, and writes it plus one, so the first call stores 1.
     */
    fun incrementClickCount() {
        PreferenceStore.prefs().putInt(
            clickCountKey,
            PreferenceStore.prefs().getInt(clickCountKey, 0) + 1
        )
    }

    fun incrementAdCount() {
        PreferenceStore.prefs().putInt(
            adCountKey,
            PreferenceStore.prefs().getInt(adCountKey, 0) + 1
        )
    }

    fun incrementPlayCount() {
        PreferenceStore.prefs().putInt(
            playCountKey,
            PreferenceStore.prefs().getInt(playCountKey, 0) + 1
        )
    }

    /**
     * Fixed at 1 regardless of either handler's rate.
     */
    override val rate: Float
        get() = 1f

    override fun reportTaskPosition(
        taskPosition: String,
        serverTaskParams: AdSlotEvent?
    ) {
        // TaskRewardManager receives the report before TaskReporter.
        taskState.reportTaskPosition(taskPosition, serverTaskParams)
        prizeState.reportTaskPosition(taskPosition, serverTaskParams)
    }

    override fun finishTask(
        isSuccess: Boolean,
        isCompeted: Boolean,
        serverTaskParams: AdSlotEvent?
    ) {
        taskState.finishTask(isSuccess, isCompeted, serverTaskParams)
        // only forces the reporter's lazy initialization
        prizeState::class
    }

    override fun isTaskAvailable(): Boolean {
        return taskState.isTaskAvailable()
    }

    fun getTaskState(): TaskRewardManager = taskState

    fun getPrizeState(): TaskReporter = prizeState
}
