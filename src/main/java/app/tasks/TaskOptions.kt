/*
 * Bundles the settings for one task run: its timeout, the default values, and the listeners for
 * success, completion, failure and timeout.
 */
package app.tasks

import timeout.CompleteListener
import timeout.FailureListener
import timeout.RemoteValuesProvider
import timeout.TimeoutAcceptor
import timeout.TimeoutListener
import kotlin.time.Duration

internal class TaskOptions internal constructor(
	val timeout : Duration,
	val defaults : Map< String, Any?>,
	val successListener : TimeoutAcceptor< RemoteValuesProvider>,
	val completeListener : CompleteListener,
	val failureListener : FailureListener,
	val timeoutListener : TimeoutListener
)
