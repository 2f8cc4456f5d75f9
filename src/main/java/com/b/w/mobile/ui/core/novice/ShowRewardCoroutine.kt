/*
 * Sends true on the shared reward signal for its observers to act on.
 */
package com.b.w.mobile.ui.core.novice

import signals.Signals

fun showReward() {
    Signals.reward.send(true)
}
