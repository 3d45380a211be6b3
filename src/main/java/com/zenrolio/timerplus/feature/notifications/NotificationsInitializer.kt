/*
 * Sets up notifications at app start. create returns at once and queues all work on a single
 * background thread. That work injects the initializer, creates the timer and stopwatch channels,
 * and registers an observer so the notification style follows the display theme setting. It then
 * runs the startup task. The injected fields are only set inside that queued task, so nothing
 * outside it may read them earlier.
 */
package com.zenrolio.timerplus.feature.notifications

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.startup.Initializer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import app.notifications.StopwatchNotificationManager
import app.notifications.receiver.NotificationsStartupTask
import com.zenrolio.timerplus.R
import dagger.hilt.internal.GeneratedComponentManager
import app.notifications2.TimerNotificationController

class NotificationsInitializer : Initializer<Unit> {

    @Inject
    lateinit var settings: StopwatchNotificationManager

    @Inject
    lateinit var logger: TimerNotificationController

    /**
     * A single thread runs the steps in order, so the channels exist before the observer and the
     * startup task use them.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * No dependencies are declared, so startup may run this at any point among the initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        executor.execute {
            ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as InitializerEntryPoint)
                .injectNotificationsInitializer(this)

            NotificationChannelsCreatorNew(
                context,
                context.getString(R.string.ttl_timer),
                context.getString(R.string.ttl_stopwatch)
            ).createChannels()

            val resolver = context.contentResolver
            // Passing false for notifyForDescendants means only changes to this exact URI reach
            // the observer.
            resolver.registerContentObserver(
                displayNightThemeUri,
                false,
                ChangeNotificationStyleOnDisplayThemeChanged(
                    resolver,
                    NotificationExposureUpdater(context),
                    settings
                )
            )
            // With the channels in place, the timer and stopwatch notifications start following
            // their stored state.
            NotificationsStartupTask(this).run()
        }
    }

    companion object {
        /**
         * Built once in the companion, so every registration watches the same URI.
         */
        val displayNightThemeUri: Uri =
            Uri.withAppendedPath(Settings.System.CONTENT_URI, "display_night_theme")
    }

    interface InitializerEntryPoint {
        fun injectNotificationsInitializer(initializer: NotificationsInitializer)
    }
}
