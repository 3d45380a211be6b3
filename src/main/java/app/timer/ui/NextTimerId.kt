package app.timer.ui

import app.timer.contract.TimerNotificationState
import kotlinx.coroutines.flow.first

/**
 * The timer table binds each row's id as given, so a new timer takes the next id after the
 * highest stored one (1 for the first timer).
 */
suspend fun TimerNotificationState.nextTimerId(): Int =
    (observeTimers().first().maxOfOrNull { it.id } ?: 0) + 1
