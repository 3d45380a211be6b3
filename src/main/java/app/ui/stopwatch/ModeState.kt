package app.ui.stopwatch

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdPlacement
import app.ads.NativeAdController
import app.ads.NativeAdShow
import app.stopwatch.api.LapFlowSource
import app.stopwatch.api.UpdateCommand
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState
import app.time.format.ShortTimeFormatter
import app.ui.header.HeaderState
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.timerplus.R
import kotlin.time.Duration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The stopwatch settings being edited: the warm-up and the progress alerts, loaded from the stored
 * stopwatch and written back to it by [save]. The settings screen owns it; its pages
 * (settings, progress alerts) share it.
 */
class ModeState(
    private val lapFlowSource: LapFlowSource,
    private val updateCommand: UpdateCommand,
    private val timeFormatter: ShortTimeFormatter,
    private val context: Context,
    nativeAdController: NativeAdController,
) : ViewModel() {

    data class Settings(val warmUpDuration: Duration, val alerts: ElapsedSnapshot)

    data class Summary(val warmUp: String)

    /** The page's title and icon, shown by the screen's header. */
    val headerSink = MutableStateFlow<HeaderState?>(null)

    private val edited = MutableStateFlow<Settings?>(null)

    /** The settings as edited; read before loading ends, they are the stored defaults. */
    var state: Settings
        get() = edited.value ?: DEFAULT
        set(value) {
            edited.value = value
        }

    val warmUpTime: Flow<Duration> = edited.filterNotNull().map { it.warmUpDuration }

    val summaryState: Flow<Settings> = edited.filterNotNull()

    /** Whether the progress alerts are on, as edited. */
    val enabledState: Flow<Boolean> = edited.filterNotNull().map { it.alerts.isEnabled }

    /** Set from [enabledState]: the progress alerts' on/off state. */
    var toggleState: Boolean = false

    val nativeAdFlow: Flow<NativeAdInfo?> = nativeAdController.adEventsFlow
        .map { command -> (command as? NativeAdShow)?.takeIf { it.placement == AdPlacement.STOPWATCH_PREFERENCES }?.nativeAdInfo }

    /** The progress alerts as edited; null until the stored stopwatch has loaded. */
    val progressAlerts: StateFlow<ElapsedSnapshot?> = edited.map { it?.alerts }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether the screen's header action shows; the progress-alerts page hides it. */
    val isActionVisible = MutableStateFlow(true)

    private var loaded: StopwatchState? = null

    /** The stored stopwatch with the settings as edited (read once loading has ended). */
    val stopwatch: StopwatchState
        get() = checkNotNull(loaded).copy(warmUpLength = state.warmUpDuration, progressAlerts = state.alerts)

    fun updateStopwatch(stopwatch: StopwatchState) {
        state = Settings(stopwatch.warmUpLength, stopwatch.progressAlerts)
    }

    private val alertsPageChannel = Channel<Unit>(Channel.CONFLATED)

    /** Emits when the progress-alerts page is to open over the settings page. */
    val alertsPage: Flow<Unit> = alertsPageChannel.receiveAsFlow()

    private val savedChannel = Channel<Unit>(Channel.CONFLATED)

    /** Emits once the edited settings are stored; the screen closes then. */
    val saved: Flow<Unit> = savedChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            val stored = lapFlowSource.lapFlow().first()
            loaded = stored
            if (edited.value == null) {
                edited.value = Settings(stored.warmUpLength, stored.progressAlerts)
            }
        }
    }

    /** A zero warm-up reads "Off"; otherwise its time. */
    fun Settings.buildSummary(): Summary =
        Summary(if (warmUpDuration.isPositive()) timeFormatter.format(warmUpDuration) else context.getString(R.string.settings_off))

    fun Boolean.applyTo(state: ModeState) {
        state.toggleState = this
    }

    /** The settings page's progress-alerts row (a paid user's): its page, where the alerts are set. */
    fun toggleProgressAlerts() {
        alertsPageChannel.trySend(Unit)
    }

    /** Writes the warm-up and alerts into the stored stopwatch, keeping its run state and laps. */
    fun save() {
        val settings = state
        viewModelScope.launch {
            val stored = lapFlowSource.lapFlow().first()
            updateCommand.update(stored.copy(warmUpLength = settings.warmUpDuration, progressAlerts = settings.alerts))
            savedChannel.send(Unit)
        }
    }

    private companion object {
        val DEFAULT = Settings(Duration.ZERO, ElapsedSnapshot(false, true, true, Duration.parse("1m")))
    }
}
