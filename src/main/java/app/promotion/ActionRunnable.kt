/*
 * Wraps one action as a Runnable: each instance holds a target object and an integer type, and
 * run() picks the branch for that type, casts the target to the class that branch expects and
 * calls into it. The two-argument constructor accepts any target with any type, while the
 * InterstitialAdHolder constructor always sets type 12. The cast happens only inside run(), so a
 * target of the wrong class throws ClassCastException when the runnable executes, not when it is
 * built. Any type outside 0 to 17 falls to the JourneyWithSignalsView branch.
 */
package app.promotion

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.view.View
import androidx.activity.l_2
import androidx.activity.m_2
import androidx.datastore.preferences.protobuf.l0_2
import androidx.fragment.app.i0_2
import androidx.viewpager2.widget.ViewPager2
import com.appsflyer.AFLogger
import com.appsflyer.api.AFActivityLifecycleCallbacksImpl
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import com.zenrolio.foundation.android.advertising.integration.interstitial.c_2
import com.zenrolio.foundation.android.advertising.integration.interstitial.d_2
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import ads.InterstitialAdHolder
import audio.MusicPlaybackMonitor
import carousel.CarouselView
import journey.JourneyWithSignalsView
import locale.LocaleListHolder
import locale.LocaleSet
import locale.LocaleSupport
import app.sun.AppLocalesManager
import app.sun.DelegateContextHolder
import app.sun.LanguageTagConverter
import app.sun.LocaleManagerHelper
import recreation.ActivityRecreateCallbacks
import recreation.ActivityRecreateHelper
import recreation.RecreateTask
import retry.RetryScheduler
import app.settings.SettingsFragment
import tasks.PendingTask
import timeout.TimeoutListener
import java.lang.ref.WeakReference

public class ActionRunnable : Runnable {

    /**
     * Selects the branch in run(). It is fixed at construction, so an instance performs the same
     * action every time it runs.
     */
    @JvmField
    val type: Int

    /**
     * The object the selected branch acts on. Type 6 accepts a null target. Most other branches
     * fail their non-null cast when it is null.
     */
    @JvmField
    val target: Any?

    constructor(holder: InterstitialAdHolder, adConfig: d_2) {
        this.type = 12
        this.target = holder
    }

    constructor(target: Any?, type: Int) {
        this.target = target
        this.type = type
    }

    override fun run() {
        when (type) {
            0 -> (target as PromotionTextView).requestLayout()
            1 -> (target as SettingsFragment).activity?.onBackPressed()
            2 -> (target as BannerAdContainer).e()
            3 -> PendingTask.execute(target as PendingTask)
            4 -> {
                val activity = target as Activity
                // A finishing activity is left alone. API 28 and later recreate directly, and
                // older levels first try the reflective route below.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the route needs requestRelaunchMethod. Older levels
                        // call recreate() inside the route instead. In both cases a stop method
                        // must be found, or the route is skipped.
                        val needsRelaunch = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = ActivityRecreateHelper.requestRelaunchMethod
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.legacyStopMethod != null)
                        ) {
                            try {
                                // The token and main-thread values are read by reflection from the
                                // activity. If either is null, control falls through to the plain
                                // recreate at the end.
                                val token = ActivityRecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val mainThread = ActivityRecreateHelper.mainThreadField.get(activity)
                                    if (mainThread != null) {
                                        val application = activity.application
                                        val callbacks = ActivityRecreateCallbacks(activity)
                                        // The callbacks are registered and the first RecreateTask
                                        // is queued before the relaunch starts. The second task is
                                        // posted in finally, so it is queued even when the
                                        // relaunch throws.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = ActivityRecreateHelper.mainHandler
                                        handler.post(RecreateTask(0, callbacks, token))
                                        try {
                                            if (!needsRelaunch) {
                                                activity.recreate()
                                            } else {
                                                relaunchMethod!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                            }
                                        } finally {
                                            handler.post(RecreateTask(1, application, callbacks, false))
                                        }
                                        // Returning skips the plain recreate, so the activity is
                                        // recreated only once. If recreate or invoke throws, the
                                        // finally post still happens and the outer catch then
                                        // falls through to the plain recreate.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // the reflective path failed; a plain recreate follows
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            5 -> {
                val monitor = target as MusicPlaybackMonitor
                try {
                    // Any failure reading the audio service is logged, and isMusicActive keeps its
                    // previous value.
                    monitor.isMusicActive = (monitor.context.getSystemService("audio") as AudioManager).isMusicActive
                } catch (e: Exception) {
                    monitor.logger.logError(e)
                }
            }
            6 -> (target as TimeoutListener?)?.onTimeout()
            7 -> {
                val holder = target as l_2
                // Runs the holder's stored runnable and then clears the field, so repeating this
                // action does nothing until a new runnable is stored.
                val pending = holder.b
                if (pending != null) {
                    pending.run()
                    holder.b = null
                }
            }
            8 -> m_2.a(target as m_2)
            9 -> i0_2.d(4, target as ArrayList<View>)
            10 -> AFLogger.b(target as Function1<*, *>)
            11 -> AFActivityLifecycleCallbacksImpl.a(target as AFActivityLifecycleCallbacksImpl)
            12 -> {
                val holder = target as InterstitialAdHolder
                holder.interstitialAds as c_2
            }
            13 -> {
                // Copies the stored locales to the framework while the metadata service is still disabled
                if (Build.VERSION.SDK_INT >= 33) {
                    val context = target as Context
                    val name = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    // The copy runs only while the component is not enabled. Enabling it at the
                    // end makes every later run skip this block.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) { // != COMPONENT_ENABLED_STATE_ENABLED
                        val appLocales: LocaleListHolder
                        // With LocaleSupport, the current framework locales come from the locale
                        // service of the first live delegate that has a context, and cleared weak
                        // references are skipped. Without a service the list counts as empty.
                        // Without LocaleSupport, the in-memory requestedLocales are used.
                        if (LocaleSupport.isSupported()) {
                            var localeManager: Any? = null
                            val iterator = AppLocalesManager.activeDelegates.ElementIterator()
                            while (iterator.hasNext()) {
                                val delegate = (iterator.next() as WeakReference<*>).get() as AppLocalesManager? ?: continue
                                val delegateContext = (delegate as DelegateContextHolder).context
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            appLocales = if (localeManager != null) {
                                LocaleListHolder(LocaleSet(LocaleManagerHelper.getApplicationLocales(localeManager)))
                            } else {
                                LocaleListHolder.EMPTY
                            }
                        } else {
                            appLocales = AppLocalesManager.requestedLocales ?: LocaleListHolder.EMPTY
                        }
                        // Locales already set in the framework are left alone. Only an empty list
                        // is replaced, using the value from l0_2.G converted by
                        // LanguageTagConverter.
                        if (appLocales.localeSet.localeList.isEmpty) {
                            val savedLocales = l0_2.G(context)
                            val localeService = context.getSystemService("locale")
                            if (localeService != null) {
                                LocaleManagerHelper.setApplicationLocales(localeService, LanguageTagConverter.convert(savedLocales))
                            }
                        }
                        // New state 1 is COMPONENT_ENABLED_STATE_ENABLED and flag 1 is
                        // DONT_KILL_APP, so enabling the component does not kill the process.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // Set on every run of this branch, including API levels below 33 where nothing is
                // copied.
                AppLocalesManager.initialized = true
            }

            14 -> {
                val scheduler = target as RetryScheduler
                scheduler.cancelPending()
                // The count is incremented before the check. Counts 0, 1 and 2 become 1, 2 and 3
                // and reschedule at once with delay 0, while a count of 3 becomes 4 and stops.
                if (++scheduler.retryCount <= 3) {
                    scheduler.schedule(0L, false)
                }
            }
            15 -> (target as CarouselView).logVisibleApps()
            16 -> (target as FeedbackActivity).p(null)
            17 -> (target as ViewPager2).c()
            else -> (target as JourneyWithSignalsView).textView.setText(2132017422)
        }
    }
}
