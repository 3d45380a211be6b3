/*
 * Exposes the stopwatch's state as a Flow of StopwatchState for observers.
 */
package app.stopwatch.api

import app.stopwatch.domain.StopwatchState
import kotlinx.coroutines.flow.Flow

interface LapFlowSource {
    fun lapFlow(): Flow<StopwatchState>
}
