package com.b.w.mobile.ui.core.novice

/** Where a novice reward dialog is opened from: NPS, the task red packet's novice mode (CommonProgressRPDialog). */
enum class NovicePosition {
    NPS
}
