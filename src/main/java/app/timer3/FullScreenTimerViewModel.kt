/*
 * Keeps the full-screen timer's display state in state flows, all fed by one timer observed by id.
 * Each emitted model is stored and handed to a progress tracker, which is built on the first
 * emission and updated on later ones. The model is then published to timerState. The tracker's
 * ticks and each new timerState value both pass through updateProgress, which derives the
 * interval, end time, progress, rounded times, button state, phase and info. User actions call use
 * cases with the current model and log an event, and some of them restart the pipeline that saves
 * timerModel whenever the update channel is signalled.
 */
package app.timer3

import androidx.lifecycle.viewModelScope
import app.ads.InterstitialController
import app.ads.AdPlacement
import app.compat.EventLogger
import app.flow3.ProgressTracker
import app.flows.throttleLatest
import app.mappers.toTimerInfo
import app.model.TimerInfo
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.time.format.TimeFormatter
import app.time.format.TimeRangeFormatter
import app.timer.factory.TimerAlarmFactory
import app.timer6.ScreenModel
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
import kotlin.math.ceil

/**
 * Turns the length and extra-length pairs into text by collecting them through
 * IntervalTextCollector, which also receives this view model.
 */
private class TimerPhaseFlow(
    private val flow: Flow<Pair<Duration, Duration>>,
    private val viewModel: FullScreenTimerViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(IntervalTextCollector(collector, viewModel))
    }
}

/**
 * Turns end-time milliseconds into text through TimeTextCollector. Its source starts at 0, so a
 * text for 0 is emitted before the first update.
 */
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
    val realTimeFormatter: TimeFormatter,
    val timerTimeFormatter: TimeRangeFormatter,
    private val dispatcherProvider: DispatcherProvider,
    timerFactory: TimerAlarmFactory,
    private val interstitialController: InterstitialController,
) : CommandViewModel() {

    /**
     * The tracker is set on the first model emission. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timer: ProgressTracker
    private var timerUpdateJob: Job? = null
    /**
     * Starts as the default timer until the observed model arrives. The label flow below takes its
     * initial color from that default.
     */
    private var timerModel: TimerModel = TimerModel.defaultTimer

    private val _timerState = MutableStateFlow<TimerModel?>(null)
    val timerState = _timerState.asStateFlow()

    private val _remainingTime = MutableStateFlow(Duration.ZERO)
    val remainingTime = _remainingTime.asStateFlow()

    private val _elapsedTime = MutableStateFlow(Duration.ZERO)
    val elapsedTime = _elapsedTime.asStateFlow()

    private val _timeInterval = MutableStateFlow<Pair<Duration, Duration>?>(null)
    /**
     * No text is emitted until updateProgress has set the first interval, because null values are
     * filtered out.
     */
    val timeInterval: Flow<String> = TimerPhaseFlow(_timeInterval.filterNotNull(), this)

    private val _timerEndTime = MutableStateFlow(0L)
    val timerEndTime: Flow<String> = TimerProgressFlow(_timerEndTime, this)

    private val _timerProgress = MutableStateFlow<TimerProgress?>(null)
    val timerProgress = _timerProgress.asStateFlow()

    private val _progressState = MutableStateFlow(0f)
    val progressState = _progressState.asStateFlow()

    private val _timerTime = MutableStateFlow(Duration.ZERO)
    val timerTime = _timerTime.asStateFlow()

    private val _timerLabel = MutableStateFlow(timerModel.colorLabel)
    val timerLabel = _timerLabel.asStateFlow()

    private val _timerResult = MutableStateFlow<IdleButtonState?>(null)
    val timerResult = _timerResult.asStateFlow()

    private val _currentPhase = MutableStateFlow<ScreenModel?>(null)
    /**
     * Ticks within the same state produce one emission, and a new value follows only when the
     * phase state changes.
     */
    val phaseStateChanges = _currentPhase.filterNotNull().distinctUntilChangedBy { it.state }

    private val _timerInfo = MutableStateFlow<TimerInfo?>(null)
    val timerInfo = _timerInfo.asStateFlow()

    private val _uiUpdateChannel = Channel<Unit>(Channel.BUFFERED)
    /**
     * Buffered, so the send in extendTimer does not wait for the saver to catch up.
     */
    private val _timersUpdateChannel = Channel<Unit>(Channel.BUFFERED)

    init {
        useCases.observeTimerById
            .invoke(timerId)
            .onEach { model ->
                timerModel = model
                // A tracker that already exists is updated rather than rebuilt, so only one tick
                // subscription is ever launched.
                if (::timer.isInitialized) {
                    timer.updateModel(model)
                } else {
                    timer = timerFactory.progressTracker(model)
                    // Each tick of the tracker refreshes the time, progress and buttons, so the
                    // display counts down while the timer runs.
                    timer.observeState().onEach { updateProgress(it) }.launchIn(viewModelScope)
                }
                // Published after the tracker exists: the progress collector below reads it at once.
                _timerState.value = model
            }
            .launchIn(viewModelScope)
        viewModelScope.launch {
            _timerState.filterNotNull().collect {
                // Recomputes the display for every published model. The tracker is always set by
                // now because the model is published only after the tracker is ready.
                updateProgress(timer.getPhase(timer.model))
            }
        }
        observeTimerState()
    }

    // Saves the current timer each time an update is signalled on the channel.
    private fun observeTimerState() {
        // Cancelling the previous job leaves only one collector reading the channel each time the
        // saver is relaunched.
        timerUpdateJob?.cancel()
        timerUpdateJob = _timersUpdateChannel.receiveAsFlow()
            .throttleLatest()
            .onEach { useCases.updateTimerUseCase.saveTimer(timerModel) }
            .flowOn(dispatcherProvider.io)
            .launchIn(viewModelScope)
    }

    /**
     * Adds extra time through the use case and adopts the model it returns. It then publishes that
     * model, signals a save, feeds the tracker and recomputes the display straight away before
     * logging.
     */
    suspend fun extendTimer(extraTime: Duration) {
        val model = useCases.changeTimerExtraTime.restartTimerAlarm(timerModel, extraTime)
        timerModel = model
        _timerState.value = model
        _timersUpdateChannel.send(Unit)
        timer.updateModel(timerModel)
        val phase = timer.getPhase(timer.model)
        updateProgress(phase)
        logger.logEvent("FullScreenTimerExtraTime") { add(param("type", timerModel.type.toString())) }
    }

    suspend fun resetTimer() {
        useCases.resetTimer.scheduleTimerAlarm(timerModel)
        // TimerEventNone is sent as a command once the reset is scheduled.
        sendCommand(TimerEventNone)
    }

    suspend fun restartTimer() {
        observeTimerState()
        useCases.restartTimer.startTimer(timerModel)
        logger.logEvent("FullScreenTimerRestart") { add(param("type", timerModel.type.toString())) }
    }

    suspend fun stopTimer() {
        observeTimerState()
        useCases.stopTimer.pauseTimer(timerModel)
        logger.logEvent("FullScreenTimerStop") { add(param("type", timerModel.type.toString())) }
        interstitialController.showInterstitial(AdPlacement.FULL_SCREEN_TIMER_STOP)
    }

    suspend fun startOrPauseTimer() {
        observeTimerState()
        // Read before toggling, as the observer may replace timerModel at any point afterwards.
        val isStopped = timerModel.state == TimerState.STOPPED
        val wasPaused = timerModel.state == TimerState.PAUSED
        useCases.toggleTimerPause.updateTimerState(timerModel)
        // For example, a PAUSED timer logs FullScreenTimerResume and a STOPPED one logs
        // FullScreenTimerStart. Every other state logs FullScreenTimerPause.
        logger.logEvent(
            when {
                isStopped -> "FullScreenTimerStart"
                wasPaused -> "FullScreenTimerResume"
                else -> "FullScreenTimerPause"
            }
        ) { add(param("type", timerModel.type.toString())) }
    }

    /**
     * Publishes every display value derived from the phase and the tracker. It needs an
     * initialised tracker.
     */
    fun updateProgress(phase: ScreenModel) {
        _timeInterval.value = timerModel.length to timerModel.extraLength
        val currentTime = timeProvider.currentTimeMillis()
        // The end time is now plus the remaining time, so 90 s left at 1,000,000 ms gives
        // 1,090,000 ms.
        val endTimeMillis = timer.remainingTime(timer.model).inWholeMilliseconds + currentTime
        _timerEndTime.value = endTimeMillis
        val timerProgress = TimerProgress(
            phaseProgress = phase.progress,
            totalProgress = timer.progress
        )
        _timerProgress.value = timerProgress
        _progressState.value = phase.progress
        // A stopped timer shows its full duration instead of the phase's remaining time.
        val time = if (phase.state == TimerState.STOPPED) {
            ProgressTracker.totalDuration(timer.model)
        } else {
            phase.remainingTime
        }
        // Rounds up to whole seconds, so 4.2 s shows as 5 s and reaches 0 only when the time has
        // fully elapsed.
        _timerTime.value = ceil(time.toDouble(DurationUnit.SECONDS)).toLong().toDuration(DurationUnit.SECONDS)
        // The mapping depends on the declaration order of TimerState. Any ordinal above 3 throws.
        _timerResult.value = when (phase.state.ordinal) {
            0 -> IdleButtonState.Stop
            1 -> IdleButtonState.Play
            2 -> IdleButtonState.Pause
            3 -> IdleButtonState.Resume
            else -> throw NoWhenBranchMatchedException()
        }
        // Clamped at zero, so an overrun never gives a negative remaining time.
        val remaining = timer.remainingTime(timer.model).coerceAtLeast(Duration.ZERO)
        _remainingTime.value = ceil(remaining.toDouble(DurationUnit.SECONDS)).toLong().toDuration(DurationUnit.SECONDS)
        // Elapsed time uses the unrounded remaining time. With a total of 60 s and 4.2 s left,
        // elapsed is 55.8 s while the remaining display shows 5 s.
        _elapsedTime.value = ProgressTracker.totalDuration(timer.model) - remaining
        _currentPhase.value = phase
        _timerInfo.value = phase.toTimerInfo(timerModel)
    }

    /**
     * Deletes the shown timer through the delete use case; the screen then returns to the list.
     */
    suspend fun deleteTimer() {
        useCases.deleteTimer(timerModel)
    }

    /**
     * Pairs the current phase's progress with the tracker's overall progress.
     */
    data class TimerProgress(
        val phaseProgress: Float,
        val totalProgress: Float,
    )
}
