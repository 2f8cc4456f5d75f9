/*
 * Divides value by the task state's rate; a zero rate gives infinity or NaN.
 */
package app.progress.ui;

import app.constants.TaskManagerImpl;

public final class RatioCalculator {
    public static float calculate(TaskManagerImpl taskManager, float value) {
        return value / taskManager.getTaskState().rate();
    }
}
