package app.timerlist

import androidx.lifecycle.viewModelScope
import app.ads.AdPlacement
import app.compat.EventLogger
import app.timer.TimerFlowProvider
import app.timer.ui.nextTimerId
import app.timer.usecases.TimerListSaveUseCase
import app.timer.usecases.TimerNamesUseCase
import app.timer.usecases.TimerSaveUseCase
import app.timer5.TimerModel
import app.usecase.TimerRefreshUseCaseContract
import app.timer5.TimerType
import app.timer.ui2.CommandViewModel
import analytics.events.timerToAttributes
import ads.nativeads.NativeAdDelegateFactory
import ads.nativeads.NativeAdPlacement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlin.time.Duration
import kotlinx.coroutines.launch

internal class TimerListViewModel(
    private val observeAllTimers: TimerFlowProvider,
    nativeAdDelegateFactory: NativeAdDelegateFactory,
    private val startNewTimer: TimerRefreshUseCaseContract,
    private val createNamedTimerModel: TimerNamesUseCase,
    private val saveTimer: TimerSaveUseCase,
    private val updateTimers: TimerListSaveUseCase,
    val logger: EventLogger,
) : CommandViewModel() {

    internal val emptyStateFactory: NativeAdPlacement = nativeAdDelegateFactory.create(AdPlacement.TIMER_EMPTY)

    internal val timersState = observeAllTimers.observeTimers()
        .onEach { items ->
            val empty = items.isEmpty()
            val placement = emptyStateFactory
            // Acts only when emptiness changes, so successive lists on the same side do not show or
            // hide the ad again.
            if (placement.isShown != empty) {
                placement.isShown = empty
                // isShown already holds the new state here. An empty list whose ad is not preloaded
                // still takes the hide path.
                if (placement.isPreloaded && empty) {
                    placement.controller.showAd(placement.getPlacement())
                } else {
                    placement.hideAd()
                }
            }
        }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * True while the list is empty; the screen shows its empty state then. Only changes of
     * emptiness pass, so successive lists on the same side do not show or hide it again.
     */
    internal val emptyState: Flow<Boolean> = timersState.map { it.isEmpty() }.distinctUntilChanged()

    private val dragEnabledState = MutableStateFlow(true)
    val isDragEnabled = dragEnabledState.asStateFlow()

    /**
     * Uses the last list the screen received. If none has arrived yet, the request is silently
     * dropped; with 100 or more timers TimerLimitReachedAction is sent instead of starting one.
     */
    fun createTimer(duration: Duration) {
        val timers = timersState.replayCache.firstOrNull() ?: return
        if (timers.size >= TIMER_LIMIT) {
            sendCommand(TimerLimitReachedAction.INSTANCE)
        } else {
            // The start runs in the view model's scope, so it does not depend on the caller.
            startTimer(duration)
        }
    }

    /**
     * Same limit check as starting a timer. The open event is logged only when the screen
     * actually opens.
     */
    fun onAdvancedPanelClick() {
        val timers = timersState.replayCache.firstOrNull() ?: return
        if (timers.size >= TIMER_LIMIT) {
            sendCommand(TimerLimitReachedAction.INSTANCE)
        } else {
            logger.logEvent("AdvancedTimerScreenOpen")
            sendCommand(OpenAdvancedTimerAction.INSTANCE)
        }
    }

    fun startTimer(duration: Duration) {
        viewModelScope.launch {
            // The timer is started before the event is logged and the command sent, so a failure
            // in refreshTimer skips both.
            val timer = newNamedTimer(duration)
            startNewTimer.refreshTimer(timer)
            logger.logEvent("TimerPanelTimerStart", timerToAttributes(timer))
            sendCommand(PlaceholderAction.INSTANCE)
        }
    }

    /**
     * Stores a new simple timer of [duration], named with the first preset name that no stored
     * timer uses yet, and hands it back.
     */
    private suspend fun newNamedTimer(duration: Duration): TimerModel {
        val stored = observeAllTimers.observeTimers().first()
        // The names come as the stored timers' names followed by the preset names.
        val names = createNamedTimerModel.fetchTimerNames(TimerType.SIMPLE)
        val storedNames = stored.map { it.name }.toSet()
        val presets = names.drop(stored.size)
        val name = presets.firstOrNull { it !in storedNames } ?: presets.firstOrNull() ?: ""
        val orderIndex = (stored.maxOfOrNull { it.orderIndex } ?: 0) + 100
        val id = observeAllTimers.nextTimerId()
        val timer = TimerModel.defaultTimer.copy(id = id, name = name, orderIndex = orderIndex).withLength(duration)
        saveTimer.saveTimer(timer)
        return timer
    }

    /** The empty-state ad's container reports whether it drew the ad. */
    fun onNativeAdShown(isShown: Boolean) {
        emptyStateFactory.updateShown(isShown)
    }

    /** A tap on the picker's time; the picker takes the entry itself, so the tap is only logged. */
    fun onTimeClick() {
        logger.logEvent("TimerPanelTimeClick")
    }

    /**
     * A screen that began deleting the timer [timerId] and did not finish gives it back: the timer,
     * if still stored, is saved again as a stopped timer so it shows in the list. -1 means none.
     */
    fun recoverIncompleteDeletion(timerId: Int) {
        viewModelScope.launch {
            val timer = observeAllTimers.observeTimers().first().firstOrNull { it.id == timerId } ?: return@launch
            saveTimer.saveTimer(timer.stop())
        }
    }

    fun reindexTimers(timers: List<TimerModel>) {
        viewModelScope.launch {
            dragEnabledState.value = false
            updateTimers.saveTimers(ArrayList(timers.mapIndexed { index, timer ->
                val newIndex = (index + 1) * 100
                if (timer.orderIndex != newIndex) timer.copy(orderIndex = newIndex)
                else timer
            }))
            dragEnabledState.value = true
        }
    }

    private companion object {
        /** No more timers than this can be started from the list or the advanced screen. */
        const val TIMER_LIMIT = 100
    }
}
