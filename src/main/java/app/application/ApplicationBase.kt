/*
 * Sets up the application process: a crash handler is installed at construction, the base-context
 * attach is wrapped with alarm checks and split-install support, and analytics modules are
 * supplied to the superclass. In onCreate, ad mediation starts first, then a one-time preference
 * migration runs, then an exception message resolver and debug menu entries are registered. The
 * migration and the crash handler both rely on ordering: copied values are committed before the
 * source file is deleted, and the handler records the previous default handler before replacing
 * it.
 */
package app.application

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteCantOpenDatabaseException

import androidx.preference.PreferenceManager

import com.google.android.play.core.splitcompat.SplitCompat
import com.zenrolio.foundation.android.ZenrolioApplication

import app.ads.dynamic.AdMediationNetwork
import app.ads.dynamic.AdsDynamicModuleManager
import eventlogging.AppsFlyerEventLogger
import app.analytics.FirebaseTracker
import app.analytics.events.EventLogger
import app.blackfriday.BlackFridayApplication
import app.debug.DebugMenuAction
import preferences.KeyValueStore
import app.security.DebugMenu
import app.storage.MigrationGate
import app.ui.attributes.AlarmsBlockedChecker
import platform.PlatformSpecific

abstract class ApplicationBase: BlackFridayApplication(){

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // Runs during construction, before attachBaseContext. The new CrashHandler reads the
        // current default handler while it is built, so it can pass other crashes on to that
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
    }

    /**
     * Final, so subclasses cannot change this order. The alarm checker brackets the attach, and
     * SplitCompat.install runs only after super has set the base context.
     */
    final override fun attachBaseContext(base: Context) {
        AlarmsBlockedChecker.onBeforeAttach(base)
        super.attachBaseContext(base)
        SplitCompat.install(this)
        AlarmsBlockedChecker.onAfterAttach(base)
    }

    final override fun getModules(): List<Any> {
        // The AppsFlyer logger receives a fixed set of eight event names alongside the Firebase
        // tracker.
        return listOf(
            FirebaseTracker(this),
            AppsFlyerEventLogger(
                this,
                setOf(
                    "AppOpen",
                    "SubscriptionOpen",
                    "SubscriptionInitiate",
                    "SubscriptionComplete",
                    "PurchaseComplete",
                    "StopwatchStart",
                    "TimerPanelTimerStart",
                    "AdvancedTimerScreenStartClick"
                )
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Seven mediation networks are passed, with an empty callback.
        AdsDynamicModuleManager.initialize(
            this,
            setOf(
                AdMediationNetwork.ADMOB_APPLOVIN,
                AdMediationNetwork.ADMOB_FACEBOOK,
                AdMediationNetwork.ADMOB_INMOBI,
                AdMediationNetwork.ADMOB_IRONSOURCE,
                AdMediationNetwork.ADMOB_PANGLE,
                AdMediationNetwork.ADMOB_UNITY,
                AdMediationNetwork.ADMOB_VUNGLE
            ),
            {}
        )
        // One-time move of preferences from device-protected storage into the regular preferences.
        if (MigrationGate.isMigrationNeeded(this)) {
            // Mode 0 is private mode. This is the regular-storage file with the same name that
            // getDefaultSharedPreferences uses, so it is the copy target.
            val sharedPreferences = getSharedPreferences(packageName + "_preferences", 0)
            // The flag lives in the target file, so once it is set, later launches skip the whole
            // copy.
            if (!sharedPreferences.getBoolean("migrated", false)) {
                val createDeviceProtectedStorageContext = createDeviceProtectedStorageContext()
                val sharedPreferences2 =
                    PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext)
                val all = sharedPreferences2.all
                // A null or empty source skips the copy, but the source is still deleted and the
                // flag is still set below.
                if (all != null && !all.isEmpty()) {
                    val edit = sharedPreferences.edit()
                    val it = all.entries.iterator()
                    while (it.hasNext()) {
                        val next = it.next()
                        val key = next.key
                        val value = next.value
                        // Values are copied by their runtime type. A value matching none of these
                        // branches is left out of the copy.
                        if (value is Boolean) {
                            edit.putBoolean(key, value)
                        } else if (value is Int) {
                            edit.putInt(key, value.toInt())
                        } else if (value is Long) {
                            edit.putLong(key, value.toLong())
                        } else if (value is Float) {
                            edit.putFloat(key, value.toFloat())
                        } else if (value is String) {
                            edit.putString(key, value as String)
                        } else if (value is Set<*>) {
                            edit.putStringSet(
                                key,
                                value as MutableSet<String>
                            )
                        }
                    }
                    // commit writes synchronously, so the copied values are stored before the
                    // source file is deleted on the next line.
                    edit.commit()
                }
                createDeviceProtectedStorageContext.deleteSharedPreferences(packageName + "_preferences")
                val editor = sharedPreferences.edit()
                // Setting the flag is the last step. A crash before this point means the copy runs
                // again on the next launch.
                editor.putBoolean("migrated", true)
                editor.apply()
            }
        }
        val exceptionMessageMapper = ExceptionMessageMapper()
        // Added to the superclass's resolver list, so it applies to exceptions that handler
        // processes.
        exceptionHandler.resolvers.add(exceptionMessageMapper)
        val category = DebugMenu.noCategory
        DebugMenu.addSwitch(
            category,
            "Set promo interval time to 1 min",
            null,
            "debug_promo_interval_time"
        )
        DebugMenu.addText(
            DebugMenu.localizationCategory,
            "Verify dialogs and toasts",
            null,
            DebugMenuAction(0)
        )
        DebugMenu.addText(
            category,
            "Exclusive for Marta — AdUnitIds with one click.",
            "Wait 5 seconds after launching the app to receive the actual AdUnitIds.",
            DebugMenuAction(1)
        )
    }

    // Logs and kills the process when the database cannot be opened; otherwise defers to the previous handler.
    class CrashHandler : Thread.UncaughtExceptionHandler {
        val defaultHandler: Thread.UncaughtExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler()

        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            // Only one level of cause is checked. For example, a RuntimeException that wraps
            // SQLiteCantOpenDatabaseException matches, but a wrapper around that wrapper does not.
            var cause = throwable.cause
            if (cause == null) {
                cause = throwable
            }
            if (cause is SQLiteCantOpenDatabaseException) {
                val preferences: KeyValueStore = ZenrolioApplication.getPlatformSpecific()
                PlatformSpecific.getInstance().getLogger().logWarning("TP-1204", cause)
                // The process ends here without calling the previous handler.
                android.os.Process.killProcess(android.os.Process.myPid())
            } else if (this.defaultHandler != null) {
                // The original throwable is forwarded, not its cause. If no handler existed
                // before, nothing further happens.
                this.defaultHandler.uncaughtException(thread, throwable)
            }
        }
    }
}
