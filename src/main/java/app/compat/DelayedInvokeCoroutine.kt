package app.compat

import kotlinx.coroutines.delay

/** Invokes [action] with [durationMillis] and [intensity] after a 1ms delay. */
internal suspend fun invokeAfterDelay(action: (Long, Int) -> Unit, durationMillis: Long, intensity: Int) {
    // This keeps the job active briefly, so rapid repeat requests are skipped.
    delay(1L)
    action.invoke(durationMillis, intensity)
}
