/*
 * Drives the stopwatch list screen by keeping a StopwatchFactory-built stopwatch in sync with the
 * stored state from ObserveStopwatch and fanning its phases out into flows for status, elapsed
 * time, laps, the in-progress lap and the current model. Two streams feed emitStopwatchState: each
 * stored-state update, applied with stopwatch.update first, and each phase the stopwatch emits
 * itself. User actions are queued in a buffered channel and handled one at a time by a single
 * coroutine. That coroutine calls the reset, lap and pause use cases with currentStopwatch, the
 * latest state seen.
 */
package com.zenrolio.timerplus.ui.stopwatch.list

import ads.InterstitialController
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.zenrolio.timerplus.domain.stopwatch.implementation.StopwatchFactory
import com.zenrolio.timerplus.domain.stopwatch.implementation.StopwatchPhase
import dispatcher.DispatcherProvider
import com.zenrolio.timerplus.ui.stopwatch.list.Lap
import entity.StopwatchState
import entity.StopwatchStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import logging.Logger
import usecase.AddStopwatchLap
import usecase.ObserveStopwatch
import usecase.ResetStopwatch
import usecase.ToggleStopwatchPause
import kotlin.time.Duration

class StopwatchViewModel(
    observeStopwatch: ObserveStopwatch,
    dispatcherProvider: DispatcherProvider,
    private val resetStopwatch: ResetStopwatch,
    private val toggleStopwatchPause: ToggleStopwatchPause,
    private val addStopwatchLap: AddStopwatchLap,
    private val logger: Logger,
    stopwatchFactory: StopwatchFactory,
    private val interstitialController: InterstitialController,
) : BaseViewModel() {

    /**
     * Local engine seeded with the default state; it supplies phases, elapsed time and laps and is
     * updated from stored state in init.
     */
    private val stopwatch = stopwatchFactory.create(StopwatchState.default)

    private val selectedStopwatchState = MutableStateFlow<Lap?>(null)
    val selectedStopwatch: StateFlow<Lap?> = selectedStopwatchState.asStateFlow()

    private val elapsedTimeState = MutableStateFlow(stopwatch.phase().elapsed())
    val elapsedTime: StateFlow<Duration> = elapsedTimeState.asStateFlow()

    /**
     * Starts STOPPED and afterwards mirrors currentStopwatch.status, not the local stopwatch's
     * phase.
     */
    private val phaseState = MutableStateFlow(StopwatchStatus.STOPPED)
    val phase: StateFlow<StopwatchStatus> = phaseState.asStateFlow()

    /**
     * Receives every phase, including repeated phases of the same kind, unlike distinctPhase.
     */
    private val stopwatchStateFlow = MutableStateFlow(stopwatch.phase())

    // Emits only when the kind of phase changes
    val distinctPhase: Flow<StopwatchPhase> = stopwatchStateFlow.distinctUntilChangedBy { it::class }

    private val lapsState = MutableStateFlow(stopwatch.laps())
    val laps: StateFlow<List<Lap>> = lapsState.asStateFlow()

    private val currentModelState = MutableStateFlow<StopwatchState?>(null)
    val currentModel: StateFlow<StopwatchState?> = currentModelState.asStateFlow()

    /**
     * BUFFERED lets senders enqueue without waiting while the loop below is suspended in a use
     * case.
     */
    private val userActions: Channel<UserAction> = Channel(Channel.BUFFERED)

    private var currentStopwatch = StopwatchState.default

    init {
        // The returned SharedFlow is discarded; Eagerly starts collection at once for the life of
        // viewModelScope, so the onEach side effects run for every stored update.
        observeStopwatch()
            .onEach { model ->
                currentStopwatch = model
                currentModelState.value = model
                // The stopwatch is updated before its phase is read; otherwise the emitted phase
                // and laps would lag the stored state.
                stopwatch.update(model)
                emitStopwatchState(stopwatch.phase())
            }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        stopwatch.phases()
            .onEach(::emitStopwatchState)
            .flowOn(dispatcherProvider.dispatcher())
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // Actions are processed in order, so an action waits until the previous use case call
            // returns.
            for (event in userActions) {
                when (event) {
                    is UserAction.Reset -> reset()
                    is UserAction.Lap -> {
                        // Laps are recorded only while running, and the action is dropped in every
                        // other status.
                        if (currentStopwatch.status == StopwatchStatus.RUNNING) {
                            currentStopwatch = stopwatch.state()
                            currentModelState.value = currentStopwatch
                            logger.subscribe("StopwatchLap", LapListener(this@StopwatchViewModel))
                            // The lap sent is the last entry of the local stopwatch's state, so
                            // that state must hold at least one lap here or last() throws.
                            addStopwatchLap(currentStopwatch.laps.last())
                        }
                    }

                    is UserAction.TogglePause -> {
                        // The event name describes the coming transition: STOPPED logs a start,
                        // PAUSED logs a resume, and any other status logs a pause.
                        logger.log(
                            when (currentStopwatch.status) {
                                StopwatchStatus.STOPPED -> "StopwatchStart"
                                StopwatchStatus.PAUSED -> "StopwatchResume"
                                else -> "StopwatchPause"
                            }
                        )
                        toggleStopwatchPause(currentStopwatch)
                    }
                }
            }
        }
    }

    /**
     * Called from both the stored-state stream and the phase stream.
     */
    private suspend fun emitStopwatchState(stopwatchPhase: StopwatchPhase) {
        // Status comes from the stored state, while elapsed time and laps come from the local
        // stopwatch.
        phaseState.emit(currentStopwatch.status)
        elapsedTimeState.emit(stopwatchPhase.elapsed())
        val laps = stopwatch.laps()
        lapsState.emit(laps)
        stopwatchStateFlow.emit(stopwatchPhase)
        // While STOPPED, the in-progress lap keeps its last emitted value.
        if (currentStopwatch.status != StopwatchStatus.STOPPED) {
            // Example: with recorded laps totalling 50s and 65s elapsed, this emits Lap(3, 15s,
            // 65s); with no laps the second value equals the elapsed time.
            selectedStopwatchState.emit(
                Lap(
                    laps.size + 1,
                    stopwatchPhase.elapsed() - (laps.lastOrNull()?.totalTime ?: Duration.ZERO),
                    stopwatchPhase.elapsed()
                )
            )
        }
    }

    /**
     * Interstitial tracking runs only after resetStopwatch returns, so an exception from the use
     * case skips it.
     */
    private suspend fun reset() {
        logger.log("StopwatchReset")
        resetStopwatch(currentStopwatch)
        interstitialController.track("StopwatchReset")
    }

    /**
     * Private marker type whose three singleton cases are matched in the action loop.
     */
    private interface UserAction {
        data object Lap : UserAction
        data object TogglePause : UserAction
        data object Reset : UserAction
    }
}
