package app.timer3

import androidx.datastore.preferences.protobuf.l0_2
import androidx.lifecycle.viewModelScope
import app.ads.InterstitialController
import app.timer3.SideEffect
import app.compat.EventLogger
import app.flow3.ProgressTracker
import app.flows.throttleLatest
import app.mappers.toTimerInfo
import app.model.TimerInfo
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.time.format.TimeFormatFactory
import app.time.format.TimeRangeFormatter
import app.timer6.TimerAlarmScheduler
import app.timer.TimerPhase
import app.timer.ui2.CommandViewModel
import app.timer5.TimerModel
import app.timer5.TimerState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Each collection wraps the downstream collector in a new IntervalTextCollector bound to this view
 * model, so every subscriber gets its own adapter.
 */
private class TimerPhaseFlow(
    private val flow: Flow<Pair<Duration, Duration>>,
    private val viewModel: FullScreenTimerViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(IntervalTextCollector(collector, viewModel))
    }
}

private class TimerProgressFlow(
    private val flow: Flow<Long>,
    private val viewModel: FullScreenTimerViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(TimeTextCollector(collector, viewModel))
    }
}

class FullScreenTimerViewModel(
    timerId: Int,
    private val useCases: TimerUseCases,
    private val logger: EventLogger,
    private val timeProvider: TimeProvider,
    val realTimeFormatter: TimeFormatFactory,
    val timerTimeFormatter: TimeRangeFormatter,
    private val dispatcherProvider: DispatcherProvider,
    timerFactory: TimerAlarmScheduler,
    private val interstitialController: InterstitialController,
) : CommandViewModel() {

    private lateinit var timer: ProgressTracker
    private var timerUpdateJob: Job? = null
    private var timerModel: TimerModel = TimerModel.defaultTimer

    private val _timerState = MutableStateFlow<TimerModel?>(null)
    val timerState = _timerState.asStateFlow()

    private val _remainingTime = MutableStateFlow(Duration.ZERO)
    val remainingTime = _remainingTime.asStateFlow()

    private val _elapsedTime = MutableStateFlow(Duration.ZERO)
    val elapsedTime = _elapsedTime.asStateFlow()

    private val _timeInterval = MutableStateFlow<Pair<Duration, Duration>?>(null)
    /**
     * filterNotNull holds back text until updateProgress sets the first duration and extra-time
     * pair.
     */
    val timeInterval: Flow<String> = TimerPhaseFlow(_timeInterval.filterNotNull(), this)

    private val _timerEndTime = MutableStateFlow(0L)
    /**
     * The starting value is 0L, so a string is produced for 0 before the first updateProgress
     * call.
     */
    val timerEndTime: Flow<String> = TimerProgressFlow(_timerEndTime, this)

    private val _timerProgress = MutableStateFlow<TimerProgress?>(null)
    val timerProgress = _timerProgress.asStateFlow()

    private val _progressState = MutableStateFlow(0f)
    val progressState = _progressState.asStateFlow()

    private val _timerTime = MutableStateFlow(Duration.ZERO)
    val timerTime = _timerTime.asStateFlow()

    private val _timerLabel = MutableStateFlow(timerModel.label)
    val timerLabel = _timerLabel.asStateFlow()

    private val _timerResult = MutableStateFlow<IdleButtonState?>(null)
    val timerResult = _timerResult.asStateFlow()

    private val _currentPhase = MutableStateFlow<TimerPhase?>(null)
    /**
     * Emits only when the phase's state changes, not on every progress update of the same state.
     */
    val phaseStateChanges = _currentPhase.filterNotNull().distinctUntilChangedBy { it.state }

    private val _timerInfo = MutableStateFlow<TimerInfo?>(null)
    val timerInfo = _timerInfo.asStateFlow()

    private val _uiUpdateChannel = Channel<Unit>(Channel.BUFFERED)
    private val _timersUpdateChannel = Channel<Unit>(Channel.BUFFERED)

    init {
        useCases.observeTimerById
            .invoke(timerId)
            .onEach { model ->
                timerModel = model
                _timerState.value = model
                // The tracker is created from the first observed model; later models are pushed
                // into the same instance.
                if (::timer.isInitialized) {
                    timer.setModel(model)
                } else {
                    timer = timerFactory.create(model)
                }
            }
            .launchIn(viewModelScope)
        viewModelScope.launch {
            // Calls timer, so it relies on timer being set: _timerState gets a non-null value only
            // in the block above, which also sets timer.
            _timerState.filterNotNull().collect {
                updateProgress(timer.getPhase(timer.snapshot))
            }
        }
        observeTimerState()
    }

    // Saves the current timer each time an update is signalled on the channel.
    private fun observeTimerState() {
        // Cancels the previous collector so only one job drains _timersUpdateChannel at a time.
        timerUpdateJob?.cancel()
        timerUpdateJob = _timersUpdateChannel.receiveAsFlow()
            .throttleLatest()
            .onEach { useCases.updateTimerUseCase.updateTimer(timerModel) }
            .flowOn(dispatcherProvider.io())
            .launchIn(viewModelScope)
    }

    suspend fun extendTimer(extraTime: Duration) {
        // The model returned here replaces the state before the save signal, so the saved model
        // includes the extra time.
        val model = useCases.changeTimerExtraTime.restartTimerAlarm(timerModel, extraTime)
        timerModel = model
        _timerState.value = model
        _timersUpdateChannel.send(Unit)
        // The tracker gets the new model before the phase is read, so progress reflects the
        // extension.
        timer.setModel(timerModel)
        val phase = timer.getPhase(timer.snapshot)
        updateProgress(phase)
        logger.logEvent("FullScreenTimerExtraTime") { it.add(it.param("type", timerModel.type.toString())) }
    }

    suspend fun resetTimer() {
        useCases.resetTimer.reset(timerModel)
        sendCommand(TimerEventNone)
    }

    suspend fun restartTimer() {
        observeTimerState()
        useCases.restartTimer.startTimer(timerModel)
        logger.logEvent("FullScreenTimerRestart") { it.add(it.param("type", timerModel.type.toString())) }
    }

    suspend fun stopTimer() {
        observeTimerState()
        useCases.stopTimer.pauseTimer(timerModel)
        logger.logEvent("FullScreenTimerStop") { it.add(it.param("type", timerModel.type.toString())) }
        interstitialController.showInterstitial(SideEffect.FULL_SCREEN_TIMER_STOP)
    }

    suspend fun startOrPauseTimer() {
        observeTimerState()
        // Read before toggling. The PAUSED check below reads timerModel again, which the observer
        // may have replaced by then.
        val isStopped = timerModel.state == TimerState.STOPPED
        useCases.toggleTimerPause.toggle(timerModel)
        logger.logEvent(
            when {
                isStopped -> "FullScreenTimerStart"
                timerModel.state == TimerState.PAUSED -> "FullScreenTimerPause"
                else -> "FullScreenTimerResume"
            }
        ) { it.add(it.param("type", timerModel.type.toString())) }
    }

    fun updateProgress(phase: TimerPhase) {
        _timeInterval.value = timerModel.duration to timerModel.extraTime
        val currentTime = timeProvider.currentTimeMillis()
        // Wall-clock end time, e.g. 90 s remaining at 1_000_000 ms gives 1_090_000.
        val endTimeMillis = timer.remainingTime(timer.snapshot).inWholeMilliseconds + currentTime
        _timerEndTime.value = endTimeMillis
        val timerProgress = TimerProgress(
            phaseProgress = phase.progress,
            totalProgress = timer.totalProgress
        )
        _timerProgress.value = timerProgress
        _progressState.value = phase.progress
        // A stopped timer shows its full duration rather than the phase's remaining time.
        val time = if (phase.state == TimerState.STOPPED) {
            ProgressTracker.totalDuration(timer.snapshot)
        } else {
            phase.remainingTime
        }
        // The converted value is treated as whole seconds.
        _timerTime.value = l0_2.r(time).toDuration(DurationUnit.SECONDS)
        // Depends on the declaration order of the state enum; reordering it changes the button,
        // and an ordinal above 3 throws.
        _timerResult.value = when (phase.state.ordinal) {
            0 -> IdleButtonState.Stop
            1 -> IdleButtonState.Play
            2 -> IdleButtonState.Pause
            3 -> IdleButtonState.Resume
            else -> throw NoWhenBranchMatchedException()
        }
        // Negative remaining time is clamped, e.g. total 60 s and remaining -5 s gives remaining 0
        // and elapsed 60 s.
        val remaining = timer.remainingTime(timer.snapshot).coerceAtLeast(Duration.ZERO)
        _remainingTime.value = l0_2.r(remaining).toDuration(DurationUnit.SECONDS)
        _elapsedTime.value = ProgressTracker.totalDuration(timer.snapshot) - remaining
        _currentPhase.value = phase
        _timerInfo.value = phase.toTimerInfo(timerModel)
    }

    /**
     * Progress of the current phase alongside progress across the whole timer.
     */
    data class TimerProgress(
        val phaseProgress: Float,
        val totalProgress: Float,
    )
}
