package app.timerlist

import androidx.lifecycle.viewModelScope
import app.ads.AdPlacement
import app.compat.EventLogger
import app.timer.NamedTimerFactory
import app.timer.TimerFlowProvider
import app.timer.TimerListUpdater
import app.timer5.TimerModel
import app.usecase.TimerRefreshUseCaseContract
import app.timer5.TimerType
import app.timer.ui2.CommandViewModel
import ads.nativeads.NativeAdDelegateFactory
import ads.nativeads.NativeAdPlacement
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerEventLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class TimerListViewModel(
    observeAllTimers: TimerFlowProvider,
    nativeAdDelegateFactory: NativeAdDelegateFactory,
    private val startNewTimer: TimerRefreshUseCaseContract,
    private val createNamedTimerModel: NamedTimerFactory,
    private val updateTimers: TimerListUpdater,
    private val logger: EventLogger,
) : CommandViewModel() {
    internal val emptyStateFactory: NativeAdPlacement = nativeAdDelegateFactory.create(AdPlacement.TIMER_EMPTY)

    internal val timersState = observeAllTimers.observeTimers()
        .onEach { }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    private val loadingState = MutableStateFlow(true)
    val isLoading = loadingState.asStateFlow()

    fun startTimer(duration: Long) {
        viewModelScope.launch {
            // The timer is started before the event is logged and the command sent, so a failure
            // in refreshTimer skips both.
            val timer = createNamedTimerModel.fetchTimerNames(TimerType.SIMPLE).withLength(duration)
            startNewTimer.refreshTimer(timer)
            logger.logEvent("TimerPanelTimerStart", TimerEventLogger(timer))
            sendCommand(TimerAction)
        }
    }

    fun reindexTimers(timers: List<TimerModel>) {
        viewModelScope.launch {
            loadingState.value = false
            updateTimers.saveTimers(timers.mapIndexed { index, timer ->
                val newIndex = (index + 1) * 100
                if (timer.orderIndex != newIndex) timer.copy(orderIndex = newIndex)
                else timer
            })
            loadingState.value = true
        }
    }

    private companion object
}
