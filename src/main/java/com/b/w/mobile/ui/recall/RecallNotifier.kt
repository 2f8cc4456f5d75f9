/*
 * Builds and posts recall notifications, using either a custom image layout or a random-text
 * layout. showRecallNotification picks the layout from a prefix on the style's key and turns that
 * key into a notification id with computeHash. It then makes sure the channel exists and posts the
 * notification. Both layout builders and the full-screen intent get their click target from
 * createContentIntent. After posting, it writes the post time into SceneRecallScheduler's shared
 * timestamps. CHANNEL_ID and hashModulus are process-wide values read by every call.
 */
package com.b.w.mobile.ui.recall

import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import timber.log.Timber
import analytics.Tracker
import Deee9695Dee.Style as RecallStyleData
import EEddd582d9d.SceneRecallScheduler
import app.text2.StringDecoder
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import kotlin.random.Random

object RecallNotifier {

    @JvmField
    val CHANNEL_ID = StringDecoder.decode("", "")   // 渠道 ID
    @JvmField
    val hashModulus = Random.nextInt(10000, 10500)

    /**
     * Suspends while Coil loads iconUrl. If the load does not succeed, the image view keeps its
     * layout default, but the click intent is still attached.
     */
    suspend fun buildRemoteViews(
        context: Context,
        recallNotificationStyleData: RecallStyleData,
        notifyId: Int,
        sceneName: String
    ): RemoteViews {

        // 加载图标图片
        val loader = Coil.imageLoader(context)

        // Hardware bitmaps are disabled so that the decoded bitmap can be placed into a
        // RemoteViews.
        val request = ImageRequest.Builder(context)
            .apply { data(recallNotificationStyleData.iconUrl) }
            .allowHardware(false)
            .build()

        val result = loader.execute(request)

        // Only a SuccessResult yields a bitmap; any other result leaves it null.
        val bitmap = if (result is SuccessResult) {
            result.drawable.let {
                val bitmap = (it as BitmapDrawable).bitmap
                bitmap
            }
        } else {
            null
        }
        val remoteViews = RemoteViews(
            context.packageName, R.layout.notification_recall_image
        )
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(
                R.id.iv_recall_image, bitmap
            )
        }

        val pending = createContentIntent(
            context, recallNotificationStyleData, notifyId, sceneName
        )
        remoteViews.setOnClickPendingIntent(R.id.iv_recall_image, pending)

        return remoteViews
    }

    /**
     * The action is the package name plus a decoded suffix. One extra joins target, scene and key
     * with underscores, so target "home", scene "boot" and key "img1" give "home_boot_img1". A
     * second extra carries notifyId.
     */
    fun createContentIntent(
        context: Context,
        recallNotificationStyleData: RecallStyleData,
        notifyId: Int,
        sceneName: String
    ): PendingIntent {
        val intent = Intent(context.packageName + StringDecoder.decode("", "")).apply {
            putExtra(
                StringDecoder.decode("", ""),
                "${recallNotificationStyleData.target}_${sceneName}_${recallNotificationStyleData.key}"
            )
            putExtra(StringDecoder.decode("", ""), notifyId)
        }

        // On Android 12 and above, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there.
        val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // The request code comes from the uptime clock, so intents made at different moments are
        // separate PendingIntents rather than updates of one.
        return PendingIntent.getActivity(
            context, SystemClock.elapsedRealtime().toInt(), intent, pendingFlag
        )
    }

    /**
     * Picks one random title and one random content line. A null list sets null text, and an empty
     * list makes random() throw.
     */
    fun buildRandomTextViews(
        context: Context,
        recallNotificationStyleData: RecallStyleData,
        notifyId: Int,
        sceneName: String
    ): RemoteViews {
        val remoteViews = RemoteViews(
            context.packageName, R.layout.notification_recall_text
        )
        remoteViews.setTextViewText(
            R.id.tv_recall_title,
            recallNotificationStyleData.titleList?.random()
        )
        remoteViews.setTextViewText(
            R.id.tv_recall_content,
            recallNotificationStyleData.contentList?.random()
        )
        val pending = createContentIntent(
            context, recallNotificationStyleData, notifyId, sceneName
        )
        remoteViews.setOnClickPendingIntent(R.id.recall_text_root, pending)
        return remoteViews
    }

    fun ensureChannel(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        createChannel(manager)
    }

    /**
     * Acts only on Android O and above, and only when no channel with this id exists yet.
     * IMPORTANCE_HIGH is what allows heads-up display.
     */
    fun createChannel(notificationManager: NotificationManagerCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setSound(
                    Settings.System.DEFAULT_NOTIFICATION_URI,
                    Notification.AUDIO_ATTRIBUTES_DEFAULT
                )
                setVibrationPattern(longArrayOf())
                notificationManager.createNotificationChannel(this)
            }
        }
    }

    /**
     * Posts nothing when the key is null or matches neither prefix. The same computeHash value is
     * used for the view builders, the full-screen intent and notify, so all three refer to one id.
     */
    suspend fun showRecallNotification(
        context: Context, recallNotificationStyleData: RecallStyleData, sceneName: String
    ) {
        Timber.tag(StringDecoder.decode("", ""))
            .d("${StringDecoder.decode("", "")}$recallNotificationStyleData")

        val remoteViews = when {
            // Branches are tested in order, so a key that matches both prefixes gets the image
            // layout.
            recallNotificationStyleData.key?.startsWith(StringDecoder.decode("", "")) == true -> {
                buildRemoteViews(
                    context,
                    recallNotificationStyleData,
                    computeHash(recallNotificationStyleData.key ?: " "),
                    sceneName
                )
            }

            recallNotificationStyleData.key?.startsWith(StringDecoder.decode("", "")) == true -> buildRandomTextViews(
                context,
                recallNotificationStyleData,
                computeHash(recallNotificationStyleData.key ?: " "),
                sceneName
            )

            else -> null
        }
        if (remoteViews != null) {
            val id: Int = computeHash(recallNotificationStyleData.key!!)
            val manager = NotificationManagerCompat.from(context)
            // The tracked events differ depending on whether notifications are enabled, but the
            // notification is built and posted in both cases.
            if (manager.areNotificationsEnabled()) {
                Tracker.trackEvent(
                    "${StringDecoder.decode("", "")}${recallNotificationStyleData.key}_$sceneName"
                )
                Tracker.trackEvent(StringDecoder.decode("", ""))
            } else {
                Tracker.trackEvent(
                    "${StringDecoder.decode("", "")}${recallNotificationStyleData.key}_$sceneName" +
                        StringDecoder.decode("", "")
                )
                Tracker.trackEvent(StringDecoder.decode("", ""))
            }
            // The channel must exist before notify on Android O and above, so it is ensured on
            // every post.
            createChannel(manager)

            // The same RemoteViews serves as the collapsed, heads-up and expanded view, and the
            // title and text are drawn again at random, independently of the custom layout.
            val builder =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(recallNotificationStyleData.titleList?.random())
                    .setContentText(recallNotificationStyleData.contentList?.random())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setSmallIcon(com.b.w.mobile.ui.core.R.mipmap.ic_notification)
                    .setFullScreenIntent(
                        createContentIntent(
                            context,
                            recallNotificationStyleData,
                            id,
                            sceneName
                        ), true
                    )
                    .setCustomContentView(remoteViews)
                    .setCustomHeadsUpContentView(remoteViews)
                    .setCustomBigContentView(remoteViews)

            // BigPictureStyle is added only for keys with the prefix tested here.
            if (recallNotificationStyleData.key?.startsWith(StringDecoder.decode("", "")) == true) {
                builder.setStyle(NotificationCompat.BigPictureStyle())
            }
            Timber.tag(StringDecoder.decode("", "")).d(
                "${StringDecoder.decode("", "")}$id"
            )
            manager.notify(id, builder.build())
            // Records the post time in uptime milliseconds, both as the scheduler's global
            // last-check time and under this key.
            val ts = SystemClock.elapsedRealtime()
            SceneRecallScheduler.lastCheckTime = ts
            SceneRecallScheduler.lastShownTimes[recallNotificationStyleData.key!!] = ts
        }
    }

    /**
     * For "ab": 'a' gives 97, and (1 xor 97)*31 = 2976. 'b' gives 98*2 shl 1 = 392, and (2976 xor
     * 392)*31 = 80600. With a modulus of 10000, the result is 600.
     */
    fun computeHash(str: String): Int {
        // 简单哈希算法
        var hash = 1
        for (i in str.indices) {
            val idx = i + 1
            val c = str[i]

            // 计算当前字符的贡献
            val contribution = (c.code * idx) shl (i % 16)

            // Multiplication may overflow and wrap within Int.
            hash = (hash xor contribution) * 31
        }

        // The mask clears the sign bit, keeping the result in 0 until hashModulus.
        return (hash and 0x7FFFFFFF) % hashModulus
    }
}
