/*
 * Supplies a value chosen by the selector on each call to invoke. Nothing is cached here, so the
 * branches that build fragments, maps or r0_2 return a new object every time. The values range
 * from loggers, device info and settings to reflective SQLite method lookups, which yield null on
 * any failure.
 */
package app.compat

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.Build
import android.os.CancellationSignal
import androidx.lifecycle.r0_2
import app.ads.AdPlacement
import app.analytics.Analytics
import app.timerlist.TimerListFragment
import com.zenrolio.foundation.android.ZenrolioApplication
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import device.DeviceInfo
import java.lang.reflect.Method
import java.util.EnumMap
import platform.PlatformSpecific
import settings.AppPreferences
import stopwatch.StopwatchFragment

class LazyProvider(private val selector: Int) : Function0<Any?> {

    override fun invoke(): Any? =
        when (selector) {
            0 -> PlatformSpecific.getInstance().logger
            1 -> {
                // An empty or missing brand or device name is only logged. The device info is
                // still returned.
                if (Build.BRAND.isNullOrEmpty()) {
                    Analytics.log("BrandNotSet")
                }
                if (Build.DEVICE.isNullOrEmpty()) {
                    Analytics.log("DeviceNotSet")
                }

                DeviceInfo.current()
            }
            // This reads false when the debug flag was never stored.
            2 -> (ZenrolioApplication.getSettings() as AppPreferences).getBoolean("debug_promo_interval_time", false)
            3 -> true
            4 -> TimerListFragment()
            5 -> StopwatchFragment()
            6 ->
                PlatformSpecific.getInstance().logger
            7 -> {
                try {
                    // Setting isAccessible lets later reflective calls invoke the method whatever
                    // its visibility. Any failure, including a missing method, is caught and
                    // returns null.
                    SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply {
                        isAccessible = true
                    }
                } catch (ignored: Throwable) {
                    null
                }
            }
            8 -> {
                // This relies on the lazy value being a Method whose return type declares
                // beginTransaction(int, listener, int, signal). A null anywhere in the chain, or a
                // thrown error, yields null.
                try {
                    ((S1.c_2.d as Lazy<*>).value as Method?)?.returnType?.getDeclaredMethod("beginTransaction", Int::class.javaPrimitiveType, SQLiteTransactionListener::class.java, Int::class.javaPrimitiveType, CancellationSignal::class.java)
                } catch (ignored: Throwable) {
                    null
                }
            }
            9 -> ZenrolioApplication.getSettings()
            10 -> CrashlyticsWorkers.Companion.c()
            11 -> CrashlyticsWorkers.Companion.a()
            12 -> r0_2()
            13 -> Unit
            else -> EnumMap<AdPlacement, Any?>(AdPlacement::class.java)
        }
}
