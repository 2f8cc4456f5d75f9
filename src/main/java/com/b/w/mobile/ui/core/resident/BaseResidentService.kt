/*
 * Provides a foreground-service base on LifecycleService that builds a high-importance
 * notification channel and a matching ongoing notification builder. Both call getChannelId, so a
 * subclass that overrides the id keeps the builder and the channel paired. Sound is cleared in
 * each, and vibration is a single zero-length step.
 */
package com.b.w.mobile.ui.core.resident

import app.text2.StringDecoder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

open class BaseResidentService : LifecycleService() {
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(): NotificationChannel {
        return NotificationChannel(
            getChannelId(),
            getChannelName(),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = ""
            vibrationPattern = longArrayOf(0)
            setSound(null, null)
            enableVibration(true)
        }
    }

    open fun getChannelId(): String {
        return StringDecoder.decode("", "")
    }

    open fun getChannelName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * The notification is ongoing and auto-cancel is off, so the user cannot swipe it or tap it
     * away. On Android 8 and later, the channel's importance outranks this priority.
     */
    fun createNotificationBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, getChannelId()).apply {
            setPriority(NotificationCompat.PRIORITY_MAX)
            setOngoing(true)
            setGroupSummary(false)
            setAutoCancel(false)
            setVibrate(longArrayOf(0))
            setSound(null)
        }
    }

    /**
     * ResidentService passes the literal 6111 to startForeground, so overriding this does not
     * change the posted id.
     */
    open fun getNotificationId(): Int {
        return 6111
    }
}
