/*
 * Starts one task run on a single background thread and can arm a timeout on the client's handler.
 * dispatch wraps the listeners so that success, failure and timeout are delivered through the
 * main-looper executor, packs them into TaskOptions, and passes the same options to both
 * TaskTimeout and client.start. Because the executor has one thread, repeated dispatches run one
 * after another.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import androidx.core.os.ExecutorCompat
import timeout.CompleteListener
import timeout.FailureListener
import timeout.RemoteValuesProvider
import timeout.TimeoutAcceptor
import timeout.TimeoutListener
import java.util.concurrent.Executors
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

internal class TaskScheduler internal constructor(private val client : TimeoutTimer)
{
	var successListener : ((RemoteValuesProvider) -> Unit)? = null
	var failureListener : ((Exception) -> Unit)? = null
	var timeoutListener : (() -> Unit)? = null
	private val executor = Executors.newSingleThreadExecutor()
	private val callbackExecutor = ExecutorCompat.create(Handler(Looper.getMainLooper()))
	var timeout : Duration = 1.hours
	var delay : Duration = 4.seconds
	private val defaults : Map<String, Any> = emptyMap()
	
	fun dispatch()
	{
		// Copies the listeners into locals, so reassigning the properties after dispatch does not
		// change this run.
		val successListener = successListener
		val failureListener = failureListener
		val timeoutListener = timeoutListener
		// Results reach the listeners on the main thread; a result arriving after the timeout is
		// dropped. Completion cancels the pending timeout task.
		val options = TaskOptions(
			timeout,
			defaults,
			TimeoutAcceptor { values -> callbackExecutor.execute { if(!client.timedOut) successListener?.invoke(values) } },
			CompleteListener { client.handler.removeCallbacksAndMessages(null) },
			FailureListener { e -> callbackExecutor.execute { if(!client.timedOut) failureListener?.invoke(e) } },
			TimeoutListener { callbackExecutor.execute { timeoutListener?.invoke() } }
		)
		// With the default of 4 seconds, TimeoutTask runs 4000 ms after dispatch unless completion
		// clears the handler first. A zero or negative delay arms no timeout.
		if(delay > Duration.ZERO) client.handler.postDelayed(TimeoutTask(client, options), delay.inWholeMilliseconds)
		executor.execute { client.start(options) }
	}
}
