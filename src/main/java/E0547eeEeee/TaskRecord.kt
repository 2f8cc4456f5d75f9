package E0547eeEeee

/** Event posted when a task is reported, carrying its position and its reward. */
data class TaskRecord(val taskPosition: String, val taskReward: Int)
