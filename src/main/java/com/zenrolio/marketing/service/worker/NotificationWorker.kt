/*
 * Builds and posts one marketing notification from the worker's input data. doWork needs a type,
 * body and title, and fails without retrying if any is missing. For the open_link type it also
 * needs a click link, tries to download an optional image for the large icon, and adds the type
 * and link as extras on the launch intent. All other types post plain text that opens the default
 * intent. showNotification creates the channel on first use, reads the icon and color from
 * Firebase messaging meta-data, and posts under one fixed ID.
 */
package com.zenrolio.marketing.service.worker

import app.analytics.Analytics
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zenrolio.foundation.android.BaseApplication
import intents.turnIntent
import java.net.URL

class NotificationWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val type = inputData.getString(DATA_TYPE) ?: return Result.failure()
        val text = inputData.getString(DATA_TEXT) ?: return Result.failure()
        val title = inputData.getString(DATA_TITLE) ?: return Result.failure()

        return when (type) {
            NOTIFICATION_TYPE_OPEN_LINK -> {
                val linkWeb = inputData.getString(DATA_CLICK_LINK) ?: return Result.failure()
                val linkImage = inputData.getString(DATA_IMAGE_NAME)
                val image = linkImage?.let {
                    try {
                        // This is a blocking network read. Any failure, such as a bad URL or no
                        // connection, is logged and gives a null image, so the notification is
                        // still posted without a large icon.
                        URL(linkImage).openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Throwable) {
                        Analytics.logException(e)
                        null
                    }
                }

                val mainIntent = applicationContext.turnIntent()
                // The extras carry the type and link to whatever handles the launched intent.
                mainIntent.putExtra(DATA_TYPE, NOTIFICATION_TYPE_OPEN_LINK)
                mainIntent.putExtra(DATA_CLICK_LINK, linkWeb)

                showNotification(
                    title = title,
                    message = text,
                    intent = mainIntent,
                    image = image
                )
                Result.success()
            }
            NOTIFICATION_TYPE_DEFAULT -> {
                showNotification(
                    title = title,
                    message = text,
                    intent = applicationContext.turnIntent()
                )
                Result.success()
            }
            else -> {
                showNotification(
                    title = title,
                    message = text,
                    intent = applicationContext.turnIntent()
                )
                Result.success()
            }
        }
    }

    fun showNotification(title: String, message: String, intent: Intent, image: Bitmap? = null) {
        val manager = BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = CHANNEL_ID

        // The channel is created only once. Because Android fixes a channel's sound and importance
        // after creation, changing them here has no effect on devices that already have the
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(channelId, "Marketing Content", NotificationManager.IMPORTANCE_DEFAULT).apply {
                setSound(defaultSoundUri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            }
            manager.createNotificationChannel(channel)
        }
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once.
        val pendingIntent = PendingIntent.getActivity(
            BaseApplication.getInstance(),
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        val notificationBuilder: NotificationCompat.Builder = NotificationCompat
            .Builder(BaseApplication.getInstance(), channelId)
            .apply {
                val applicationInfo = applicationContext.packageManager
                    .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
                // Firebase's default notification icon if configured, else the app icon
                // An app without meta-data has none (null).
                val iconRes = applicationInfo.metaData?.getInt("com.google.firebase.messaging.default_notification_icon") ?: 0
                // A value of 0 means the key or the meta-data bundle is absent, so the app's own
                // icon is used.
                setSmallIcon(if (iconRes == 0) applicationInfo.icon else iconRes)
                // The meta-data is read a second time here, and a missing color key gives a
                // transparent accent color.
                val colorRes = applicationContext.packageManager
                    .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
                    .metaData?.getInt("com.google.firebase.messaging.default_notification_color") ?: 0
                setColor(
                    if (colorRes == 0) Color.TRANSPARENT
                    else ResourcesCompat.getColor(applicationContext.resources, colorRes, null)
                )
                // A null image leaves the notification without a large icon.
                setLargeIcon(image)
                setContentTitle(title)
                setContentText(message)
                setAutoCancel(true)
                // Only pre-Oreo devices use this. From Oreo on, the channel's sound applies.
                setSound(defaultSoundUri)
                setContentIntent(pendingIntent)
            }

        // The fixed ID 0 means a new marketing notification replaces any earlier one that is still
        // showing.
        manager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    companion object {
        private const val CHANNEL_ID = "marketing"
        private const val NOTIFICATION_ID = 0

        /**
         * These are keys into the worker's input Data, so whoever enqueues the work must use the
         * same strings.
         */
        private const val DATA_TYPE = "type"
        private const val DATA_TEXT = "body"
        private const val DATA_TITLE = "title"
        private const val DATA_CLICK_LINK = "click_link"
        private const val DATA_IMAGE_NAME = "image_name"

        private const val NOTIFICATION_TYPE_OPEN_LINK = "open_link"
        private const val NOTIFICATION_TYPE_DEFAULT = "default"
    }

}
