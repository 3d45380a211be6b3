/*
 * Runs one of many small tasks chosen by kind, reading first and second as the two objects that
 * task needs and casting each to the type its branch expects. A mismatched pair therefore fails
 * with ClassCastException only when run() executes. Most branches forward the pair to a library or
 * app method; the rest remove a draw listener, show an event toast, enqueue work on a queue, feed
 * a list to an adapter binding, or set up notifications. Any kind outside 0 to 12 takes the last
 * branch, which wires the notifications initializer and registers its system observers.
 */
package app.analytics

import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.Toast
import androidx.lifecycle.DispatchQueue
import androidx.lifecycle.W_2
import androidx.lifecycle.f_2
import androidx.viewpager2.widget.ViewPager2
import app.analytics.debug.EventToaster
import app.analytics.events.Event
import app.application.SingletonComponent
import app.data.Releasable
import app.di.EntryPointLocator
import app.lifecycle.ActionWrapper
import app.observer.VolumeObserver
import app.receiver.DispatchReceiver
import app.timerlist.TimerListAdapter
import app.view.DrawListener
import com.appsflyer.internal.AFj1qSDK
import com.zenrolio.foundation.android.ApplicationLifecycle
import com.zenrolio.timerplus.feature.notifications.NotificationsInitializer
import com.zenrolio.timerplus.ui.main.MainFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

// One Runnable shared by many call sites; [kind] selects the work done in run().
class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
): Runnable {

    /**
     * Fixes kind 6 and stores context as first and the SDK as second, which is the order branch 6
     * casts them in.
     */
    constructor(sdk: AFj1qSDK, context: Context) : this(6, context, sdk)

    @Suppress("UNCHECKED_CAST")
    override fun run() {

        when (kind) {
            0 -> {
                val provider = second as CharSequenceArrayProvider
                W_2.j.f.a(ActionWrapper(AppLifecycleLogger(first as Context, provider), 1))
            }
            1 -> JobInfoSchedulerService.a(first as JobInfoSchedulerService, second as JobParameters)
            2 -> {
                val runnable = first as Runnable
                val releasable = second as Releasable?
                try {
                    // The finally block releases the resource even when the runnable throws; the
                    // exception still propagates afterwards.
                    runnable.run()
                } finally {
                    releasable!!.release()
                }
            }
            3 -> {
                val drawListener = first as DrawListener
                val window = second as Window

                // Calling removeOnDrawListener on an observer that is no longer alive throws
                // IllegalStateException, so the removal is skipped in that case.
                if (window.decorView.viewTreeObserver.isAlive) {
                    window.decorView.viewTreeObserver.removeOnDrawListener(drawListener)
                }
            }
            4 -> {
                // 0 is Toast.LENGTH_SHORT, and the text is the event's toString.
                Toast.makeText((first as EventToaster).context, (second as Event).toString(), 0).show()
            }
            5 -> {
                val queue = first as DispatchQueue
                val runnable : Runnable = second as Runnable

                // offer returns false when the queue has no room, and the task then fails loudly
                // instead of being lost; queue.a runs only after a successful enqueue.
                if (!queue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }

                queue.a()
            }
            6 -> {
                AFj1qSDK.a(second as AFj1qSDK, first as Context)
            }
            7 -> {
                (first as ApplicationLifecycle).lifecycle.a(second as f_2)
            }
            8 -> {
                MainFragment.registerPageChangeListener(first as ViewPager2, second as MainFragment)
            }
            9 -> {
                val binding = (first as TimerListAdapter).binding
                // With no binding nothing happens, and a null list is replaced by an empty one so
                // the binding always receives a list.
                if (binding != null) {
                    val list = second as List<Nothing>?
                    binding.invoke(list ?: emptyList())
                }
            }
            10 -> {
                CrashlyticsCore.h(first as CrashlyticsCore, second as SettingsProvider)
            }
            11 -> {
                UserMetadata.a(first as UserMetadata, second as List<Nothing>)
            }
            12 -> {
                RolloutsStateSubscriptionsHandler.b(
                    first as RolloutsStateSubscriber,
                    second as RolloutsState
                )
            }
            else -> {
                val context = first as Context
                // Looks up the singleton component from the application context, then sets the
                // initializer's logger and settings from its providers before starting the
                // notification check.
                val appContext = context.applicationContext!!
                val component = EntryPointLocator.get(appContext, NotificationsInitializer.Marker::class.java) as SingletonComponent
                val logger = component.notificationControllerProvider.get()
                (second as NotificationsInitializer).let { initializer ->
                    initializer.logger = logger
                    initializer.settings = component.notificationSettingsProvider.get()
                    component.notificationCheckProvider.get().launchNotificationCheck()

                    val intentFilter = IntentFilter("android.intent.action.LOCALE_CHANGED")
                    // Locale changes are delivered to a DispatchReceiver of kind 1 that wraps the
                    // initializer, registered on the context passed as first.
                    context.registerReceiver(DispatchReceiver(initializer, 1), intentFilter)

                    // Extra content observer only on Samsung devices running API 28.
                    if (Build.MANUFACTURER.equals("Samsung", ignoreCase = true) && Build.VERSION.SDK_INT == 28) {
                        // A main-looper Handler makes the observer's onChange callbacks arrive on
                        // the main thread.
                        Handler(Looper.getMainLooper()).let { handler ->
                            val contentResolver = context.contentResolver

                            val volumeObserver = VolumeObserver(initializer, handler, 2)
                            // false means only changes to settingsUri itself are reported, not
                            // changes to its descendant URIs.
                            contentResolver.registerContentObserver(NotificationsInitializer.settingsUri, false, volumeObserver)
                        }
                    }
                }
            }
        }
    }
}
