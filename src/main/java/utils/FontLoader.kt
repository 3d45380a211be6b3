package utils

import androidx.lifecycle.Lifecycle
import app.lifecycle.doOnStart

/**
 * The Black Friday set-up's switch and start hook: whether the app runs its Black Friday promotion
 * at all (BlackFridayApplication sets it up only when enabled), and the work it does on each
 * process start.
 */
object FontLoader {
    val enabled = true

    /** Runs [action] each time [lifecycle] reaches STARTED. */
    fun doOnStart(lifecycle: Lifecycle, action: () -> Unit) = lifecycle.doOnStart(action)
}
