/*
 * Stores one DomainLap; suspending, so callers must run it in a coroutine.
 */
package app.stopwatch.api

import app.stopwatch.domain.DomainLap

interface LapSaver {
    suspend fun saveLap(lap: DomainLap)
}
