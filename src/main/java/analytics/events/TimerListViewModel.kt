package analytics.events

import app.analytics.EventBuilder
import app.flow3.ProgressTracker
import app.timer.factory.TimerAlarmFactory
import app.timer.ui.nextTimerId
import app.timer6.ScreenModel
import kotlin.math.ceil
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ads.InterstitialController
import app.compat.EventLogger
import app.timer5.TimerModel
import com.zenrolio.timerplus.R

/**
 * Wraps one timer and exposes its state, time left and progress as StateFlows; the row's buttons
 * and menu run the timer use cases through it.
 */
class TimerListViewModel(
    val scope: CoroutineScope,
    val model: TimerModel,
    val useCases: TimerUseCases,
    val logger: EventLogger,
    timerFactory: TimerAlarmFactory,
    val interstitialController: InterstitialController
) {
    private val timer: ProgressTracker = timerFactory.progressTracker(model)

    /** The timer the row's jobs act on. */
    val userTimer: TimerModel get() = model
    val timerUseCases: TimerUseCases get() = useCases

    /**
     * Each flow is seeded from the model as stored, so collectors get a value before the first
     * tick arrives.
     */
    private val timerStateFlow = MutableStateFlow(value = initialState())

    val timerStateIn = timerStateFlow.asStateFlow()

    /** The left button's icon and word: what a tap does in the timer's state. */
    val buttonState = timerStateIn.map {
        when (it) {
            TimerState.PAUSED -> R.drawable.ic_button_icon_play to R.string.resume_stopwatchtab2
            TimerState.STOPPED -> R.drawable.ic_button_icon_start to R.string.start_widgets
            else -> R.drawable.ic_button_icon_pause to R.string.pause_stopwatchtab2
        }
    }

    private val progressFlow = MutableStateFlow(value = getTimeLeft(timer.remainingTime()))

    val progressIn = progressFlow.asStateFlow()

    private val phaseProgressFlow = MutableStateFlow(
        value = TimerProgress(
            phaseProgress = timer.progress,
            totalProgress = timer.progress
        )
    )

    val phaseProgressIn = phaseProgressFlow.asStateFlow()

    init {
        // Collection lives in the row's scope and stops when that scope is cancelled.
        timer.observeState().onEach { handleTimer(timerState = it) }.launchIn(scope)
    }

    private fun initialState(): TimerState {
        // A running timer whose time is used up shows as expired straight away.
        return if (timer.remainingTime().isNegative()) TimerState.EXPIRED else when (model.state) {
            app.timer5.TimerState.RUNNING -> TimerState.RUNNING
            app.timer5.TimerState.PAUSED -> TimerState.PAUSED
            app.timer5.TimerState.STOPPED -> TimerState.STOPPED
            app.timer5.TimerState.EXPIRED -> TimerState.EXPIRED
        }
    }

    /**
     * Fans one timer state out to all three flows; a StateFlow skips a value equal to its current
     * one.
     */
    private suspend fun handleTimer(timerState: ScreenModel) {
        val progress = TimerProgress(phaseProgress = timerState.progress, totalProgress = timer.progress)
        phaseProgressFlow.emit(value = progress)
        progressFlow.emit(value = getTimeLeft(timerState.remainingTime))
        timerStateFlow.emit(value = timerState.toDisplayState())
    }

    private fun getTimeLeft(time: Duration): Duration {
        // The result is read as a count of whole seconds, rounded up, so a timer with 59.5 s left
        // still shows 60.
        return ceil(time.toDouble(DurationUnit.SECONDS)).toLong().toDuration(DurationUnit.SECONDS)
    }

    /** Start, pause or resume. */
    fun onLeftButtonClick() {
        scope.launch { updateStartResumePauseState() }
    }

    /**
     * The right button is reset while running, restart while paused, stop once expired; a stopped
     * timer's button is disabled.
     */
    fun onSecondaryButtonClick() {
        when (timerStateFlow.value) {
            TimerState.RUNNING, TimerState.EXPIRED, TimerState.EXPIRED_WITH_INTERVALS ->
                scope.launch { removeListItemTimer() }
            TimerState.PAUSED -> scope.launch { restartListItemTimer() }
            TimerState.STOPPED -> Unit
        }
    }

    fun onExtraTimeClick(extraTime: Duration) {
        scope.launch { TimerExtraTimeLambda(this@TimerListViewModel, extraTime).invoke() }
    }

    /** The copy is a new stopped timer with the same settings, placed right after this one. */
    fun onPopupDuplicateClick() {
        scope.launch {
            val id = useCases.timers.nextTimerId()
            useCases.updateTimerUseCase.saveTimer(model.stop().copy(id = id, orderIndex = model.orderIndex + 1))
            logger.logEvent("ListItemTimerMenuDuplicateClick", timerToAttributes(model))
        }
    }

    /** Saves the timer with the visibility asked for. */
    fun onPopupShowClick(visible: Boolean) {
        scope.launch {
            useCases.updateTimerUseCase.saveTimer(model.copy(visible = visible))
            logger.logEvent("ListItemTimerMenuShowClick", timerToAttributes(model))
        }
    }

    fun delete() {
        scope.launch { deleteTimer() }
    }

    suspend fun deleteTimer() {
        useCases.deleteTimer(model)
        logger.logEvent("ListItemTimerMenuDeleteClick", timerToAttributes(model))
    }

    /**
     * phaseProgress covers the current phase, totalProgress the whole timer.
     */
    data class TimerProgress(val phaseProgress: Float, val totalProgress: Float)
}

/** The parameters logged with a row event: the timer id. */
fun timerToAttributes(timer: TimerModel): EventBuilder.() -> Unit = {
    add(param("id", timer.id))
}
