/*
 * Callbacks that receive a day task when it is updated, with an overdue flag, or when it is
 * selected.
 */
package brivelin.day

import app.data.BriveLinDayTask

interface DayTaskListener {
    fun onTaskUpdated(task: BriveLinDayTask, overdue: Boolean)
    fun onTaskSelected(task: BriveLinDayTask)
}
