/*
 * Checks the uncaught-exception handling that ZenrolioExceptionHandler installs. Before each test
 * a recording default handler is put in place, so the handler under test finds it as the one
 * installed before. The tests check that main-thread crashes are chained to that handler
 * unreported, and that other threads' crashes are logged and recorded but not chained.
 * annotateStackTrace is tested on its own, on a nested cause.
 */
package com.zenrolio.foundation.android

import android.os.Looper
import crash.CrashReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZenrolioExceptionHandlerTest {

    /**
     * The default handler is process-wide, so it is saved here and restored after each test.
     */
    private var previous: Thread.UncaughtExceptionHandler? = null
    private val chained = mutableListOf<Throwable>()
    private val reported = mutableListOf<String>()

    @Before
    fun installRecordingHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler()
        // Installed before the handler under test is built, so this is the handler that
        // main-thread crashes get chained to.
        Thread.setDefaultUncaughtExceptionHandler { _, throwable -> chained += throwable }
    }

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous)
    }

    /**
     * Each call is recorded with a prefix for its kind, so one list checks both which calls were
     * made and their order.
     */
    private fun reporter() = object : CrashReporter {
        override fun log(message: String) { reported += "log:$message" }
        override fun logMessage(message: String) { reported += "message:$message" }
        override fun recordException(throwable: Throwable) { reported += "exception:${throwable.message}" }
    }

    @Test
    fun aMainThreadCrashGoesToTheHandlerInstalledBefore() {
        val handler = ZenrolioExceptionHandler()
        handler.crashReporter = reporter()
        // Read after construction: building the handler replaced the recording handler as the
        // default.
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(installed is MainThreadExceptionHandler)

        val crash = IllegalStateException("boom")
        // Passing the main looper's thread marks this as a main-thread crash.
        installed!!.uncaughtException(Looper.getMainLooper().thread, crash)

        // The same throwable reaches the earlier handler, and nothing is sent to the reporter.
        assertEquals(listOf<Throwable>(crash), chained)
        assertTrue(reported.isEmpty())
        assertTrue(handler.resolvers.single() is KnownErrorCodeResolver)
    }

    @Test
    fun aBackgroundCrashIsRecordedAndNotChained() {
        val handler = ZenrolioExceptionHandler()
        handler.crashReporter = reporter()
        val installed = Thread.getDefaultUncaughtExceptionHandler()!!

        // A new, never-started thread is enough to count as a background thread.
        installed.uncaughtException(Thread("worker"), RuntimeException("late"))

        assertTrue(chained.isEmpty())
        // A log line comes first, then the exception recorded with its message.
        assertEquals(listOf("log:UncaughtException", "exception:late"), reported)
    }

    @Test
    fun theStackTraceGetsTheMessageFrameOnlyWhenReachedFromSystemCode() {
        val cause = IllegalArgumentException("View@1a2b uid 1042")
        // Two frames: a View frame, then the handler's run frame.
        cause.stackTrace = arrayOf(
            StackTraceElement("android.view.View", "dispatch", "View.java", 1),
            StackTraceElement("com.zenrolio.foundation.android.ZenrolioExceptionHandler", "run", "Z.java", 2),
        )
        // Called on the wrapper, yet the frame is added to the cause's stack trace.
        ZenrolioExceptionHandler.annotateStackTrace(RuntimeException(cause))

        assertEquals(3, cause.stackTrace.size)
        assertEquals("Message", cause.stackTrace[0].className)
        // Traced: "View@1a2b uid 1042" becomes "View uid X", with the @-suffix removed and the
        // digits replaced.
        assertEquals("View uid X", cause.stackTrace[0].methodName)
        // The original first frame moves to second place unchanged, still the same string
        // instance.
        assertSame("android.view.View", cause.stackTrace[1].className)
    }
}
