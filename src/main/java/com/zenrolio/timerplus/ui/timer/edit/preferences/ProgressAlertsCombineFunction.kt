package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlin.time.Duration
import model.ProgressAlerts

/**
 * Its parameter order must match the order of the combined sources.
 */
@Suppress("INAPPLICABLE_JVM_NAME")
class ProgressAlertsCombineFunction()  {

    // Only the alerts state is kept; the other combined values just trigger a new emission.
    suspend operator fun invoke(state: ProgressAlerts, i: Int, a: Duration, b: Duration) : ProgressAlerts = state
}
