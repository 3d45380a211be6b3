package stopwatch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.nativeads.NativeAdDelegateFactory
import ads.nativeads.NativeAdPlacement
import app.ads.AdPlacement
import app.stopwatch.api.LapFlowSource
import app.stopwatch.api.LapSaver
import app.stopwatch.api.StopCommand
import app.stopwatch.api.ToggleCommand
import app.stopwatch.domain.DomainLap
import app.stopwatch.domain.StopwatchState2
import app.support2.TimeProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import model.Lap
import model.Stopwatch
import model.StopwatchState
import status.ActiveStatus
import status.DisplayStatus
import status.IdleStatus

/**
 * The stopwatch tab's state over the stopwatch use cases: run state, laps, the running time and
 * the lap in progress. Button events go through [eventChannel] and run one at a time, in order.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class StopwatchViewModel(
    private val lapFlowSource: LapFlowSource,
    private val toggleCommand: ToggleCommand,
    private val lapSaver: LapSaver,
    private val stopCommand: StopCommand,
    private val timeProvider: TimeProvider,
    nativeAdDelegateFactory: NativeAdDelegateFactory,
) : ViewModel() {

    /** The ad shown in the stopped tab's placeholder (STOPWATCH_EMPTY). */
    val nativeAdHolder: NativeAdPlacement = nativeAdDelegateFactory.create(AdPlacement.STOPWATCH_EMPTY)

    val eventChannel: Channel<StopwatchEvent> = Channel(Channel.BUFFERED)

    private val stored = lapFlowSource.lapFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The stored stopwatch, its settings included. */
    val storedStateFlow: Flow<app.stopwatch.domain.StopwatchState> = stored.filterNotNull()

    val displayStateFlow: StateFlow<StopwatchState> = stored.filterNotNull()
        .map { it.state.toDisplayState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, StopwatchState.STOPPED)

    val statusFlow: StateFlow<DisplayStatus> = displayStateFlow
        .map { if (it == StopwatchState.STOPPED) IdleStatus else ActiveStatus }
        .stateIn(viewModelScope, SharingStarted.Eagerly, IdleStatus)

    /** Newest first: the list reads down from the lap in progress. */
    val lapsStateFlow: StateFlow<List<Lap>> = stored.filterNotNull()
        .map { state -> state.laps.asReversed().map { Lap(it.index, it.lapTime, it.accumulatedTime) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * While running, ticks every [TICK] with the time run so far after the warm-up; during the
     * warm-up it is negative, the warm-up time left.
     */
    val elapsedTimeStateFlow: StateFlow<Duration> = stored.filterNotNull()
        .transformLatest { state ->
            emit(elapsed(state))
            while (state.state == StopwatchState2.RUNNING) {
                delay(TICK)
                emit(elapsed(state))
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Duration.ZERO)

    /** The lap in progress: numbered after the recorded ones, timed from the last lap's total. */
    val actionTriggerFlow: Flow<Lap> = combine(elapsedTimeStateFlow, lapsStateFlow) { elapsed, laps ->
        val run = elapsed.coerceAtLeast(Duration.ZERO)
        Lap(laps.size + 1, run - (laps.firstOrNull()?.totalTime ?: Duration.ZERO), run)
    }

    /** Null until the stored stopwatch is first loaded; the tab sets up its views then. */
    val pendingEventStateFlow: MutableStateFlow<Stopwatch?> = MutableStateFlow(null)

    init {
        // As the timer list does for an empty list: a stopped stopwatch (its placeholder on screen)
        // asks for the ad once the tab listens, and a started one hides it.
        displayStateFlow.onEach { state ->
            val empty = state == StopwatchState.STOPPED
            if (nativeAdHolder.isShown != empty) {
                nativeAdHolder.isShown = empty
                if (nativeAdHolder.isPreloaded && empty) {
                    nativeAdHolder.controller.showAd(nativeAdHolder.getPlacement())
                } else {
                    nativeAdHolder.hideAd()
                }
            }
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            val loaded = stored.filterNotNull().first()
            pendingEventStateFlow.value = Stopwatch(loaded.state.toDisplayState(), elapsed(loaded))
        }
        viewModelScope.launch {
            for (event in eventChannel) {
                // Each event reads the stored state afresh, so it sees what the previous one saved.
                val state = lapFlowSource.lapFlow().first()
                when (event) {
                    StopwatchEvent.Start -> toggleCommand.toggle(state)
                    StopwatchEvent.Lap -> if (state.state == StopwatchState2.RUNNING && !elapsed(state).isNegative()) {
                        // Laps are taken only while running past the warm-up; other states drop
                        // the event.
                        val total = elapsed(state)
                        val last = state.laps.lastOrNull()?.accumulatedTime ?: Duration.ZERO
                        lapSaver.saveLap(DomainLap(state.laps.size + 1, total - last, total))
                    }
                    StopwatchEvent.Reset -> stopCommand.stop(state)
                }
            }
        }
    }

    /** The placeholder's ad container reports whether it drew the ad. */
    fun onNativeAdShown(isShown: Boolean) {
        nativeAdHolder.updateShown(isShown)
    }

    /** The time run, less the warm-up that runs first (as the stopwatch notification counts). */
    private fun elapsed(state: app.stopwatch.domain.StopwatchState): Duration =
        if (state.state == StopwatchState2.RUNNING) {
            state.elapsedTime + (timeProvider.currentTimeMillis() - state.lastStartTime).milliseconds
        } else {
            state.elapsedTime
        } - state.warmUpLength

    private fun StopwatchState2.toDisplayState(): StopwatchState = when (this) {
        StopwatchState2.RUNNING -> StopwatchState.RUNNING
        StopwatchState2.PAUSED -> StopwatchState.PAUSED
        StopwatchState2.STOPPED -> StopwatchState.STOPPED
    }

    private companion object {
        val TICK = 10.milliseconds
    }
}
