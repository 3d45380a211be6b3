package analytics.events

import ads.InterstitialController
import androidx.datastore.preferences.protobuf.l0_2
import androidx.lifecycle.LifecycleCoroutineScope
import core.TimerFactory
import core.TimerState
import engine.TimerEngine
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.compat.EventLogger
import mapper.createSummary
import app.timer5.TimerModel
import model.TimerStatus

/**
 * Wraps one timer and exposes its state, time left, progress and summary as StateFlows.
 */
class TimerListViewModel(
    private val viewModelScope: LifecycleCoroutineScope,
    val model: TimerModel,
    val useCases: TimerUseCases,
    val logger: EventLogger,
    timerFactory: TimerFactory,
    val interstitialController: InterstitialController
) {
    private val timer: TimerEngine = timerFactory.create(model)

    /**
     * Each flow is seeded from the current elapsed time, so collectors get a value before the
     * first state arrives.
     */
    private val timerStateFlow = MutableStateFlow(value = toItemState(timer.getState(timer.elapsedTime)))

    val timerStateIn = timerStateFlow.asStateFlow()

    private val progressFlow = MutableStateFlow(value = getTimeLeft(state = timer.getState(timer.elapsedTime)))

    val progressIn = progressFlow.asStateFlow()

    private val phaseProgressFlow = MutableStateFlow(
        value = TimerProgress(
            phaseProgress = timer.getState(timer.elapsedTime).phaseProgress(),
            totalProgress = timer.totalProgress()
        )
    )

    val phaseProgressIn = phaseProgressFlow.asStateFlow()

    private val summaryFlow = MutableStateFlow(value = createSummary(timer.getState(timer.elapsedTime), model))

    val summaryIn = summaryFlow.asStateFlow()

    init {
        // Collection lives in viewModelScope and stops when that scope is cancelled.
        timer.observeStates().onEach { handleTimer(timerState = it) }.launchIn(viewModelScope)
    }

    /**
     * Fans one timer state out to all four flows; a StateFlow skips a value equal to its current
     * one.
     */
    private suspend fun handleTimer(timerState: TimerState) {
        val progress = TimerProgress(phaseProgress = timerState.phaseProgress(), totalProgress = timer.totalProgress())
        phaseProgressFlow.emit(value = progress)
        progressFlow.emit(value = getTimeLeft(state = timerState))
        timerStateFlow.emit(value = toItemState(timerState))
        summaryFlow.emit(value = createSummary(timerState, model))
    }

    private fun getTimeLeft(state: TimerState): Duration {
        // A stopped timer shows the duration derived from elapsedTime instead of its remaining
        // time.
        val time = if (state.state == TimerStatus.STOPPED) {
            TimerEngine.calculateDuration(timer.elapsedTime)
        } else {
            state.remainingTime()
        }
        // The result is read as a count of seconds.
        return l0_2.r(time).toDuration(DurationUnit.SECONDS)
    }

    /**
     * phaseProgress covers the current phase, totalProgress the whole timer.
     */
    data class TimerProgress(val phaseProgress: Float, val totalProgress: Float)
}
