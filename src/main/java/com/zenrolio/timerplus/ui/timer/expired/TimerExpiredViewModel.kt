/*
 * Drives the screen for expired timers. It watches all timers, keeps those in EXPIRED state sorted
 * by current time, and loads the first one into expiredTimer, or sends Close when none remain.
 * Each tick of that timer pushes its name, formatted time and whole seconds into single-slot
 * channels that the UI reads as flows. User actions and internal TimerChanged notices share one
 * channel, which one coroutine reads in order, so each action applies to the latest timer
 * received.
 */
package com.zenrolio.timerplus.ui.timer.expired

import ads.InterstitialController
import androidx.lifecycle.viewModelScope
import countdown.TimerFactory
import format.TimerTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import logging.Logger
import model.Timer
import model.TimerState
import usecase.ChangeTimerExtraTime
import usecase.ObserveAllTimers
import usecase.RestartTimer
import usecase.StopTimer
import usecase.UpdateTimerUseCase
import util.wholeSeconds
import viewmodel.BaseViewModel
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TimerExpiredViewModel(
    observeAllTimers: ObserveAllTimers,
    private val restartTimer: RestartTimer,
    private val stopTimer: StopTimer,
    private val changeTimerExtraTime: ChangeTimerExtraTime,
    private val updateTimerUseCase: UpdateTimerUseCase,
    private val logger: Logger,
    private val timerTimeFormatter: TimerTimeFormatter,
    private val timerFactory: TimerFactory,
    private val interstitialController: InterstitialController
) : BaseViewModel() {

    /**
     * Subscription to expiredTimer ticks; it is replaced on every upstream emission, so at most
     * one feeds the channels.
     */
    private var timerJob: Job? = null

    /**
     * Capacity-1 channels: when the slot is still unread, trySend fails and the newer value is
     * dropped instead of suspending.
     */
    private val _events = Channel<String>(1)
    val events: Flow<String> = _events.receiveAsFlow()

    private val _timeRangeFlow = Channel<Pair<Duration, Duration>>(1)
    val _timeTextFlow: Flow<String> = _timeRangeFlow.receiveAsFlow().map { (duration, extraTime) ->
        timerTimeFormatter.format(duration, extraTime)
    }

    private val _remainingSeconds = Channel<Duration>(1)
    val remainingSeconds: Flow<Duration> = _remainingSeconds.receiveAsFlow()

    /**
     * Starts from Timer.EMPTY and is updated with each emitted expired timer and with the results
     * of user actions.
     */
    val expiredTimer = timerFactory.create(Timer.EMPTY)

    /**
     * Mixes UI actions with TimerChanged notices from the init pipeline; the loop in init is its
     * only reader.
     */
    val viewModelEvents = Channel<ViewModelEvent>(Channel.BUFFERED)

    init {
        // Started eagerly by shareIn with no collector, so the chain runs for the ViewModel's
        // lifetime; sortedBy is ascending, so the timer with the smallest currentTime is shown.
        observeAllTimers()
            .map { timers -> timers.filter { it.state == TimerState.EXPIRED } }
            .map { timers -> timers.sortedBy { timerFactory.create(it).currentTime() } }
            // Shows the first expired timer; closes the screen when none is left
            .transform { timers ->
                if (timers.isNotEmpty()) {
                    emit(timers.first())
                } else {
                    sendCommand(TimerExpiredCommand.Close)
                }
            }
            .onEach { timer ->
                expiredTimer.update(timer)
                // Without this cancel, the old subscription would keep sending the previous
                // timer's name and times on every tick.
                timerJob?.cancel()
                timerJob = expiredTimer.observe()
                    .onEach {
                        // Name and time range come from the captured emission, but the remaining
                        // seconds come from the live expiredTimer.
                        _events.trySend(timer.name)
                        _timeRangeFlow.trySend(timer.duration to timer.extraTime)
                        _remainingSeconds.trySend(
                            wholeSeconds(expiredTimer.currentTime()).toDuration(DurationUnit.SECONDS)
                        )
                    }
                    .launchIn(viewModelScope)
            }
            .onEach { timer -> viewModelEvents.trySend(ViewModelEvent.TimerChanged(timer)) }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        viewModelScope.launch {
            var timer: Timer? = null
            for (event in viewModelEvents) {
                // Events that arrive before the first timer are dropped
                if (timer == null && event !is ViewModelEvent.TimerChanged) continue
                when (event) {
                    is ViewModelEvent.TimerChanged -> timer = event.model
                    is ViewModelEvent.ChangeExtraTime -> onExpiredTimerExtraTime(requireNotNull(timer), event.time)
                    ViewModelEvent.Restart -> onExpiredTimerRestart(requireNotNull(timer))
                    ViewModelEvent.Stop -> onExpiredTimerStop(requireNotNull(timer))
                }
            }
        }
    }

    /**
     * Persists the changed timer before showing it in expiredTimer, then logs the change.
     */
    private suspend fun onExpiredTimerExtraTime(model: Timer, extraTime: Duration) {
        val updated = changeTimerExtraTime.execute(model, extraTime)
        updateTimerUseCase.execute(updated)
        expiredTimer.update(updated)
        logger.logEvent("ExpireScreenTimerExtraTime") {
            it.param("name", model.name)
            it.param("extraTime", extraTime.toString())
        }
    }

    private suspend fun onExpiredTimerRestart(model: Timer) {
        // The restarted timer goes to expiredTimer; this path makes no updateTimerUseCase call.
        expiredTimer.update(restartTimer.execute(model))
        logger.logEvent("ExpireScreenTimerRestart") {
            it.param("name", model.name)
        }
    }

    private suspend fun onExpiredTimerStop(model: Timer) {
        expiredTimer.update(stopTimer.execute(model))
        logger.logEvent("ExpireScreenTimerStop") {
            it.param("name", model.name)
        }
        // Shown only after the stop result is applied and logged.
        interstitialController.show("ExpireScreenTimerStop")
    }

    sealed interface ViewModelEvent {
        data class ChangeExtraTime(val time: Duration) : ViewModelEvent

        object Restart : ViewModelEvent

        object Stop : ViewModelEvent

        /**
         * Sent by the init pipeline rather than the UI; it sets the timer that later actions use.
         */
        data class TimerChanged(val model: Timer) : ViewModelEvent
    }
}
