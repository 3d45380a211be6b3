package app.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [dispatch] on [scope] after a short delay, dropping requests while the
 * previously launched job has not completed.
 *
 * @param scope the coroutine scope the jobs are launched in.
 * @param dispatch receives the duration and amplitude of each accepted request.
 */
class LaunchJobFunction(private val scope: CoroutineScope, private val dispatch: (Long, Int) -> Unit) : (Long, Int) -> Unit {

    /** The most recently launched job, or `null`. */
    private var job: Job? = null

    /** Launches a new job unless the previous one is still running. */
    override fun invoke(duration: Long, amplitude: Int) {
        val current = job
        // A request that arrives before the previous job completes is dropped, not queued. For
        // example, two calls 0.5 ms apart produce one vibration.
        if (current == null || current.isCompleted) {
            job = scope.launch { invokeAfterDelay(dispatch, duration, amplitude) }
        }
    }
}
