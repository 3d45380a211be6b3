/*
 * Drives the expired-timer screen: it watches all timers, keeps only the expired ones, sorts them
 * by remaining time, takes the first and feeds it to the screen through single-slot channels. The
 * stop, restart and extra-time actions go into a command channel that one coroutine drains in
 * order, applying each to the latest timer announced by TimerChanged. One progress tracker is
 * re-pointed at each new timer and after each action, and observeOldestTimer streams its remaining
 * time to the screen. When no expired timer remains, NoTimerEvent is sent instead.
 */
package app.timer2

import androidx.lifecycle.viewModelScope
import app.ads.AdPlacement
import app.ads.InterstitialController
import app.compat.EventLogger
import app.time.format.TimeRangeFormatter
import app.timer.TimerFlowProvider
import app.timer.factory.TimerAlarmFactory
import app.timer.usecases.TimerRestartUseCase
import app.timer.usecases.TimerSaveUseCase
import app.timer.ui2.CommandViewModel
import app.timer5.TimerModel
import app.usecase.TimerPauseUseCaseContract
import app.usecase.TimerStartUseCaseContract
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class TimerViewModel(
    observeAllTimers: TimerFlowProvider,
    private val restartTimer: TimerStartUseCaseContract,
    private val stopTimer: TimerPauseUseCaseContract,
    private val changeTimerExtraTime: TimerRestartUseCase,
    private val updateTimerUseCase: TimerSaveUseCase,
    private val logger: EventLogger,
    internal val timerTimeFormatter: TimeRangeFormatter,
    private val timerFactory: TimerAlarmFactory,
    private val interstitialController: InterstitialController
) : CommandViewModel() {

    /**
     * With capacity one and trySend, newer values are dropped while one waits unread, and
     * receiveAsFlow hands each value to only one collector.
     */
    private val timerChannel = Channel<String>(1)
    val timerFlow = timerChannel.receiveAsFlow()
    private val expiredTimersChannel = Channel<TimerModel>(1)
    val observedTimers: Flow<TimerModel?> =
        ObservedTimersFlow(expiredTimersChannel.receiveAsFlow(), this)
    private val stopTimerScreenChannel = Channel<Duration>(1)
    val screenTimersFlow = stopTimerScreenChannel.receiveAsFlow()

    private var job: Job? = null

    /**
     * There is one tracker for the screen's lifetime; it starts on the default timer and is moved
     * with updateModel.
     */
    private val timerProgressTracker = timerFactory.progressTracker(
        TimerModel.defaultTimer
    )

    /**
     * Buffered so the screen's trySend calls usually succeed; when the buffer is full, an action
     * is dropped without error.
     */
    private val timerScreenCommandChannel = Channel<TimerEvent>(Channel.BUFFERED)

    init {
        // The chain runs from all timers to only EXPIRED ones, then sorts them by remaining time,
        // then yields the first one or a NoTimerEvent, and then applies the two onEach steps.
        val expiredTimers = ExpiredTimersFlow(observeAllTimers.observeTimers())
        val sortedTimers = SortedTimersFlow(expiredTimers, this)
        // Eager sharing starts this chain at once in viewModelScope and keeps it running until the
        // scope ends, though the shared flow is not stored.
        flow<TimerModel> {
            sortedTimers.collect(FirstTimerFilter(this, this@TimerViewModel))
        }
            .onEach(OldestTimerUpdater(this))
            .onEach(OldestTimerObserver(this))
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        // A single coroutine handles commands one at a time, so each action's use case finishes
        // before the next command is read.
        viewModelScope.launch {
            var timer: TimerModel? = null

            // Commands are ignored until a TimerChanged has provided the current timer.
            for (command in timerScreenCommandChannel) {
                if (timer == null && command !is TimerChanged) continue
                // The action branches return the same timer, so later actions still use the model
                // from the last TimerChanged, not the one a use case returned.
                timer = when (command) {
                    is TimerChanged -> {
                        command.model
                    }
                    is ChangeExtraTime -> {
                        // requireNotNull cannot fail here, because the guard skips every other
                        // command until timer is set.
                        expireExtraTime(requireNotNull(timer), command.time)
                        timer
                    }
                    is RestartTimerEvent -> {
                        restartExpiredTimer(requireNotNull(timer))
                        timer
                    }
                    is StopTimerEvent -> {
                        stopExpiredTimer(requireNotNull(timer))
                        timer
                    }
                }
            }

        }
    }

    /** The screen's actions; each acts on the timer now shown. */
    fun stop() {
        // trySend never suspends the caller, and the action is lost if the command buffer is full.
        timerScreenCommandChannel.trySend(StopTimerEvent)
    }

    fun restart() {
        timerScreenCommandChannel.trySend(RestartTimerEvent)
    }

    fun addExtraTime(time: Duration) {
        timerScreenCommandChannel.trySend(ChangeExtraTime(time))
    }

    /**
     * The tracker is moved first, and send waits for buffer room, so TimerChanged is never
     * dropped, unlike the trySend outputs after it.
     */
    internal suspend fun onOldestTimer(timer: TimerModel) {
        timerProgressTracker.updateModel(timer)
        timerScreenCommandChannel.send(TimerChanged(timer))
        expiredTimersChannel.trySend(timer)
        timerChannel.trySend(timerTimeFormatter.formatRange(timer.length, timer.extraLength))
    }

    internal fun observeOldestTimer() {
        // Cancel the previous observation so that only one job writes remaining times to the
        // screen channel.
        job?.cancel()
        job = timerProgressTracker.observeState()
            .onEach { stopTimerScreenChannel.trySend(timerProgressTracker.remainingTime()) }
            .launchIn(viewModelScope)
    }

    internal class ExpiredTimersFlow(private val flow: Flow<List<TimerModel>>)
        : Flow<List<TimerModel>> {
        override suspend fun collect(collector: FlowCollector<List<TimerModel>>) {
            flow.collect(ExpiredTimersFilter(collector))
        }
    }
    internal class ObservedTimersFlow(
        private val flow: Flow<TimerModel?>,
        private val viewModel: TimerViewModel,
    ) : Flow<TimerModel?> {
        override suspend fun collect(collector: FlowCollector<TimerModel?>) {
            flow.collect(ObservedTimersCollector(collector, viewModel))
        }
    }
    internal class SortedTimersFlow(
        private val flow: Flow<List<TimerModel>>,
        private val viewModel: TimerViewModel
    ) : Flow<List<TimerModel>> {
        override suspend fun collect(collector: FlowCollector<List<TimerModel>>) {
            flow.collect(SortedTimersFilter(collector, viewModel))
        }
    }

    /**
     * Extends the timer through the use case, saves the result and moves the tracker to it; the
     * log records the unchanged timer's id and type and the added time in milliseconds.
     */
    private suspend fun expireExtraTime(timer: TimerModel, time: Duration) {
        val updatedTimer = changeTimerExtraTime.restartTimerAlarm(
            timer,
            time
        )
        updateTimerUseCase.saveTimer(updatedTimer)
        timerProgressTracker.updateModel(updatedTimer)
        logger.logEvent("ExpireScreenTimerExtraTime") {
            add(param("id", timer.id))
            add(param("type", timer.type.toString()))
            add(param("time", time.inWholeMilliseconds.toString()))
        }
    }

    private suspend fun restartExpiredTimer(timer: TimerModel) {
        val restartedTimer = restartTimer.startTimer(timer)
        timerProgressTracker.updateModel(restartedTimer)
        logger.logEvent("ExpireScreenTimerRestart") {
            add(param("id", timer.id))
            add(param("type", timer.type.toString()))
        }
    }

    private suspend fun stopExpiredTimer(timer: TimerModel) {
        val stoppedTimer = stopTimer.pauseTimer(timer)
        timerProgressTracker.updateModel(stoppedTimer)
        logger.logEvent("ExpireScreenTimerStop") {
            add(param("id", timer.id))
            add(param("type", timer.type.toString()))
        }
        interstitialController.showInterstitial(AdPlacement.EXPIRE_SCREEN_TIMER_STOP)
    }

    internal class RemainingTimeComparator(
        private val viewModel: TimerViewModel) : Comparator<TimerModel> {
        /**
         * Builds two fresh trackers on every comparison, and the order is ascending, so a timer
         * with 10s remaining sorts before one with 30s and FirstTimerFilter picks it.
         */
        override fun compare(o1: TimerModel, o2: TimerModel): Int {
            val tracker1 = viewModel.timerFactory.progressTracker(o1)
            val duration1 = tracker1.remainingTime()
            val tracker2 = viewModel.timerFactory.progressTracker(o2)
            val duration2 = tracker2.remainingTime()
            return duration1.compareTo(duration2)
        }
    }
}
