package app.tasks

import android.os.Handler
import android.os.Looper
import androidx.core.os.ExecutorCompat
import app.ads.dynamic.CallbackWrapper
import app.listeners.RemoteConfigFetchListener
import app.ui.DispatchRunnable
import timeout.FailureListener
import timeout.TimeoutAcceptor
import timeout.TimeoutListener
import java.util.concurrent.Executors
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

internal class TaskScheduler internal constructor(private val client : TimeoutTimer)
{
	var successListener : TimeoutAcceptor< Map< String, Any>?>? = null
	var failureListener : FailureListener? = null
	var timeoutListener : TimeoutListener? = null
	/**
	 * A single thread, so dispatches run one at a time in submission order.
	 */
	private val executor = Executors.newSingleThreadExecutor()
	/**
	 * Callbacks are delivered on the main thread.
	 */
	private val callbackExecutor = ExecutorCompat.create(Handler(Looper.getMainLooper()))
	var timeout : Duration = 1.hours
	var delay : Duration = 4.seconds
	/**
	 * Always empty, so every dispatch carries no defaults.
	 */
	private val defaults : Map<String, Any> = emptyMap()
	
	fun dispatch()
	{
		// the int arguments select the kind of wrapper or runnable
		val options = TaskOptions(
			timeout,
			defaults,
			RemoteConfigFetchListener(client, callbackExecutor, successListener, 2),
			CallbackWrapper(2, client, callbackExecutor),
			RemoteConfigFetchListener(client, callbackExecutor, failureListener, 3),
			CallbackWrapper(3, callbackExecutor, timeoutListener)
		)
		// The timeout task is posted only for a positive delay; zero or negative delay dispatches
		// with no timeout task.
		if(delay > Duration.ZERO) client.handler.postDelayed(TimeoutTask(client, options), delay.inWholeMilliseconds)
		executor.execute(DispatchRunnable(2, client, options))
	}
}
