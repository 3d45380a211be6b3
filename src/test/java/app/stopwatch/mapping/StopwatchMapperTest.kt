package app.stopwatch.mapping

import app.stopwatch.domain.DomainLap
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StopwatchMapperTest {
    private val mapper = StopwatchMapper()
    /**
     * Every field has a non-default value, so a field dropped in either direction makes the
     * equality check fail.
     */
    private val paused = StopwatchState(
        StopwatchState2.PAUSED, 5_000L, 12.seconds, 3.seconds,
        ElapsedSnapshot(isEnabled = true, isSoundEnabled = false, isVibrationEnabled = true, interval = 30.seconds),
        listOf(DomainLap(1, 4.seconds, 4.seconds), DomainLap(2, 8.seconds, 12.seconds))
    )

    @Test
    fun stateStoresAsItsValueAndMapsBackUnchanged() {
        val stored = mapper.toStopwatchModel(paused)
        // the value the migrations write for a paused stopwatch
        assertEquals(2, stored.stateValue)
        assertEquals(paused, mapper.toDomainModel(stored))
    }

    @Test
    fun anUnknownStoredStateIsRejected() {
        // Only the state value is changed, to 7, which matches no known state.
        val stored = mapper.toStopwatchModel(paused).copy(stateValue = 7)
        // runCatching captures the thrown exception so its type can be checked.
        assertTrue(runCatching { mapper.toDomainModel(stored) }.exceptionOrNull() is NoSuchElementException)
    }
}
