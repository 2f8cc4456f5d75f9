/*
 * Runs as a foreground service whose notification uses a custom layout with two click targets. One
 * starts an activity through an implicit action built from the package name. The other sends an
 * intent back to this service. onCreate registers the channel before posting. onStartCommand
 * checks a string extra on each incoming intent and removes the foreground notification when it
 * matches.
 */
package com.b.w.mobile.ui.core.resident

import analytics.Analytics

import app.text2.StringDecoder

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews

import com.b.w.mobile.ui.core.R

class ResidentService : BaseResidentService() {

    override fun onCreate() {
        super.onCreate()

        val manager = getSystemService(StringDecoder.decode(
            "",
            ""
        )) as NotificationManager
        val builder = createNotificationBuilder()
        // On API 26 and later, the channel must exist before startForeground posts a notification
        // to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(createNotificationChannel())
        }

        builder.setSmallIcon(R.mipmap.A0Affff429f)
        val remoteViews = RemoteViews(packageName, R.layout.CCv193vv0vv)

        val relaunchIntent = Intent(packageName + StringDecoder.decode(
            "",
            ""
        )).apply {
            putExtra(
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode("", "")
            )
            addCategory(StringDecoder.decode(
                "",
                ""
            ))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Android 12+ requires an explicit mutability flag on pending intents
        val relaunchFlag = if (Build.VERSION.SDK_INT >= 31) {
            // Below API 31, update-current is used instead, so each branch sets exactly one flag
            // and never both.
            android.app.PendingIntent.FLAG_IMMUTABLE
        } else {
            android.app.PendingIntent.FLAG_UPDATE_CURRENT
        }

        val closeIntent = Intent(this, ResidentService::class.java).apply {
            putExtra(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""))
        }

        // The request code is the uptime in milliseconds cut down to Int, so each onCreate gets a
        // fresh code. The activity and service PendingIntents stay distinct by type even if the
        // two codes match.
        remoteViews.setOnClickPendingIntent(
            R.id.Gg9g896gggG,
            android.app.PendingIntent.getActivity(
                this,
                SystemClock.elapsedRealtime().toInt(),
                relaunchIntent,
                relaunchFlag
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.EEl7610llll,
            android.app.PendingIntent.getService(
                this,
                SystemClock.elapsedRealtime().toInt(),
                closeIntent, relaunchFlag
            )
        )
        builder.setContent(remoteViews)
        // The id is hard-coded here rather than read from getNotificationId.
        startForeground(6111, builder.build())
        Analytics.trackStart(StringDecoder.decode("",
            ""))
    }

    /**
     * Only the notification leaves the foreground state here; stopSelf is never called, so the
     * service itself keeps running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.getStringExtra(StringDecoder.decode(
                "",
                ""
            )) == StringDecoder.decode("", "")
        ) {
            // STOP_FOREGROUND_REMOVE needs API 24; older versions use the boolean form, where true
            // also removes the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(Service.STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
            Analytics.trackFinish(StringDecoder.decode("",
                ""))
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
