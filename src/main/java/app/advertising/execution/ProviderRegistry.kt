/*
 * Collects ad SDK initializers and related per-adapter hooks, and runs a given list of
 * initializers in order. initializeAll runs each one on the main thread or IO under a 10-second
 * limit. It then reports the total time as an AdsInitialize event, drains the queued listeners,
 * and posts the callback to the UI thread through InitRunnable. addInitializationListener and that
 * drain share initializationListeners under this object's lock.
 */
package app.advertising.execution

import android.app.Activity
import android.app.ActivityManager
import android.os.Build
import android.os.Process
import app.analytics.events.EventLogger
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent
import com.zenrolio.foundation.android.BaseApplication
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.milliseconds
import logging.LogLevel
import logging.LoggerFactory
import java.util.HashSet
import java.util.LinkedList

internal object ProviderRegistry {
    var initialized = false
    val logger = LoggerFactory.create("ProviderRegistry", LogLevel.Info)
    var initializers = LinkedList<Pair<AdInitializer, Boolean>>()
    var initializationListeners = LinkedList<InitializationListener>()
    val namespaces: MutableSet<String> = HashSet()
    /** Each mediation adapter's consent update, run again when the consent changes. */
    val adapters: MutableList<() -> Unit> = ArrayList()
    /** Tells the intents that open an ad SDK's own activity (its full-screen ad), one test each SDK. */
    val adActivityFilters: MutableList<(android.content.Intent) -> Boolean> = ArrayList()
    /** Whether each mediation adapter may serve personalized ads, keyed by its banner configuration. */
    val personalizedAds: MutableMap<Class<*>, Boolean> = HashMap()

    /**
     * Once initialized is true, a new listener runs at once on the caller's thread. Otherwise it
     * waits in the queue until initializeAll drains it.
     */
    @Synchronized
    fun addInitializationListener(listener: InitializationListener) {
        if (initialized) {
            listener.onInitializationFinished()
        } else {
            initializationListeners.add(listener)
        }
    }

    /**
     * Buckets a duration into a coarse analytics label. Each upper bound is exclusive, so 100
     * gives "100-200ms" and 5000 gives ">5s".
     */
    fun formatTimeRange(ms: Long) = when {
        ms < 50 -> "<50ms"
        ms < 100 -> "50-100ms"
        ms < 200 -> "100-200ms"
        ms < 350 -> "200-350ms"
        ms < 500 -> "350-500ms"
        ms < 750 -> "500-750ms"
        ms < 1000 -> "750ms-1s"
        ms < 1500 -> "1-1.5s"
        ms < 2000 -> "1.5-2s"
        ms < 3000 -> "2-3s"
        ms < 5000 -> "3-5s"
        else -> ">5s"
    }

    /**
     * Runs every stored consent update in list order. The loop is not synchronized, so adapters
     * must not change while it runs or the iterator throws.
     */
    fun configureFyberAdapters() {
        val iterator = adapters.iterator()
        while (iterator.hasNext()) {
            iterator.next().let {
                it()
            }
        }
    }

    @Synchronized
    fun registerInitializer(
        initializeOnMainThread: Boolean,
        initializer: AdInitializer
    ) {
        if (initialized) {
            BaseApplication.getInstance().javaClass
            initializers.add(Pair(initializer, initializeOnMainThread))
        } else {
            initializers.add(Pair(initializer, initializeOnMainThread))
        }
    }

    /**
     * Duplicates collapse because the backing set is a HashSet.
     */
    fun registerNamespaces(vararg namespaces: String) {
        for (element in namespaces) {
            this.namespaces.add(element)
        }
    }

    suspend fun initializeAll(
        providers: List<Pair<AdInitializer, Boolean>>,
        reporter: EventLogger,
        activity: Activity,
        callback: () -> Unit
    ) {
        // On API 28 and later, kills each process ActivityManager reports other than this one. Any
        // failure, including a missing service, is swallowed so initialization still proceeds.
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                val manager = ContextCompat.getSystemService(
                    BaseApplication.getInstance()!!,
                    ActivityManager::class.java
                )!!
                for (process in manager.runningAppProcesses) {
                    if (process.pid != Process.myPid()) {
                        Process.killProcess(process.pid)
                    }
                }
            }
        } catch (ignore: Throwable) { }

        val startTime = System.currentTimeMillis()

        // Initializers run one after another in list order. Each withContext suspends until its
        // initializer finishes or times out, so the total is roughly the sum of their times.
        for ((initializer, sync) in providers) {
            // A true flag runs the initializer on the main thread, at once if already there. False
            // runs it on IO.
            val dispatcher: CoroutineDispatcher = if (sync) {
                Dispatchers.Main.immediate
            } else {
                Dispatchers.IO
            }

            withContext(dispatcher) {
                initializeTimed(reporter, initializer, activity)
            }
        }

        // The same elapsed value feeds both the bucket and the raw parameter; for example, 420 ms
        // is sent as "350-500ms" with time 420.
        val elapsed = System.currentTimeMillis() - startTime
        val range = formatTimeRange(elapsed)
        val params = arrayOf(
            EventParameter("timeRange", range),
            EventParameter("time", elapsed)
        )
        reporter.dispatch(SimpleEvent("AdsInitialize", *params))

        logger.info("Initialized providers in ${elapsed}ms")

        // Swapping in a fresh list under the lock lets the queued listeners run without holding
        // it. Each drained listener is called once.
        val listeners = synchronized(this) {
            val queued = initializationListeners.toList()
            initializationListeners = LinkedList()
            queued
        }

        for (listener in listeners) {
            listener.onInitializationFinished()
        }

        // Kind 1 lets InitRunnable log the ads startup time when the debug menu allows it, before
        // running callback on the UI thread.
        activity.runOnUiThread(InitRunnable(callback, 1))
    }

    /**
     * On timeout the block is cancelled after 10 seconds, the timeout is reported and logged, and
     * onCanceled is called. Any other Exception is only logged. Neither case stops initializeAll,
     * which moves on to the next initializer.
     */
    private suspend fun initializeTimed(
        reporter: EventLogger,
        initializer: AdInitializer,
        activity: Activity
    ) {
        try {
            withTimeout(10000.milliseconds) {
                initializer.initialize(activity)
            }
        } catch (error: TimeoutCancellationException) {
            val exception = Exception("Timed out initializing ${initializer.javaClass.name}")
            reporter.logException(exception)
            logger.info("Timed out initializing ${initializer.javaClass.name}")
            initializer.onCanceled()
        } catch (error: Exception) {
            logger.errorWithCause("Error initializing ${initializer.javaClass.name}", error)
        }
    }
}
