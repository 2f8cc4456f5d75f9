/*
 * Names the five phases the launcher screen can be in, each as a singleton object.
 */
package com.b.w.mobile.ui.core.launcher

sealed class LauncherState {
    object IdleState : LauncherState()
    object LoadingState : LauncherState()
    object ReadyState : LauncherState()
    object DoneState : LauncherState()
    object ErrorState : LauncherState()
}
