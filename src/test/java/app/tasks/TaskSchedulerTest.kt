/*
 * Tests how TaskScheduler handles a race between a remote fetch and its delay. HeldClient does not
 * fetch: it records the TaskOptions it is started with and releases a latch. dispatch builds a
 * scheduler with a 30-second delay and listeners that append to events, then waits up to five
 * seconds for the client to start. finish calls the stored success and complete listeners by hand.
 * One test finishes before the delay and sees the result only after the main looper runs. The
 * other lets 31 seconds pass first and sees only "timeout"; the late result is dropped.
 */
package app.tasks

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timeout.RemoteValuesProvider
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskSchedulerTest {

    /** A client whose fetch finishes only when the test says so. */
    private class HeldClient : TimeoutTimer() {
        /**
         * dispatch waits on this latch, so options is set before finish reads it.
         */
        val started = CountDownLatch(1)
        lateinit var options: TaskOptions

        override fun start(options: TaskOptions) {
            this.options = options
            started.countDown()
        }
    }

    private val fetched = object : RemoteValuesProvider {
        // The success listener reads "banner_id", so a delivered result appears in events as
        // "remote-banner_id".
        override fun getString(key: String) = "remote-$key"
        override fun getLong(key: String) = 0L
    }

    private val events = mutableListOf<String>()

    private fun dispatch(client: HeldClient) {
        TaskScheduler(client).apply {
            delay = 30.seconds
            successListener = { events += it.getString("banner_id") }
            failureListener = { events += "failure" }
            timeoutListener = { events += "timeout" }
        }.dispatch()
        // Fails the test if the scheduler never starts the client within five seconds.
        assertTrue(client.started.await(5, TimeUnit.SECONDS))
    }

    private fun finish(client: HeldClient) {
        // The success listener runs before the complete listener.
        client.options.successListener.accept(fetched)
        client.options.completeListener.onComplete()
    }

    @Test
    fun aFetchFinishedInTimeReachesTheListenerOnTheMainThreadAndCancelsTheTimeout() {
        val client = HeldClient()
        dispatch(client)
        finish(client)
        // Nothing has arrived yet, because delivery goes through the main looper.
        assertEquals(emptyList<String>(), events)

        // One minute covers the 30-second delay. Only the success entry appears, so the pending
        // timeout never fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(listOf("remote-banner_id"), events)
    }

    @Test
    fun aFetchFinishedAfterTheDelayIsDroppedOnceTheTimeoutFired() {
        val client = HeldClient()
        dispatch(client)
        // 31 seconds is just past the 30-second delay, so the timeout fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(listOf("timeout"), events)

        finish(client)
        // Draining the main looper runs anything the late finish posted, and events still hold
        // only the timeout.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("timeout"), events)
    }
}
