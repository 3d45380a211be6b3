package alarmsound

import app.ads.AdPlacement
import app.ads.PlacementProvider
import app.alarm.sound.AlarmSound
import app.timer5.ColorLabel2
import app.timer5.TimerModel
import app.support2.StringsSource
import app.widget.RingtoneEntry
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlin.time.Duration

/** Whether the preview player is playing, from its listener while collected. */
class CurrentSoundFlowBlock(private val viewModel: TimerEditViewModel) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        collector.emitAll(callbackFlow {
            viewModel.ringtonePlayer.listener = { trySend(it) }
            awaitClose { viewModel.ringtonePlayer.listener = null }
        })
    }
}

/** The screen's total: the set duration plus the remaining, elapsed and progress parts. */
class TotalDurationCombiner(
    private val viewModel: TimerEditViewModel
) : suspend (Duration, Int, Duration, Duration, Duration) -> Duration {
    override suspend fun invoke(duration: Duration, index: Int, remaining: Duration, elapsed: Duration, progress: Duration): Duration =
        duration + remaining + elapsed + progress
}

/**
 * Loads the timer [timerId] into the screen; -1 (a new timer) starts from the default timer,
 * named with the first preset name for an interval timer. The loaded timer is also the starting
 * snapshot.
 */
class LoadTimerLambda(
    private val viewModel: TimerEditViewModel,
    private val timerId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stored = if (timerId != -1) viewModel.useCases.getTimerById.getTimer(timerId) else null
        val timer = stored ?: TimerModel.defaultTimer.copy(
            id = -1,
            type = app.timer5.TimerType.INTERVAL,
            name = viewModel.useCases.createNamedTimerModel
                .fetchTimerNames(app.timer5.TimerType.INTERVAL).firstOrNull() ?: ""
        )
        viewModel.setInitialModel(timer)
        viewModel.setModel(timer)
    }
}

/** Publishes the parts of each timer the screen shows: the alarm sound's name and uri, the colour. */
class PreferenceFlowCollector(
    private val viewModel: TimerEditViewModel,
    private val timerNameProvider: StringsSource
) : suspend (TimerModel) -> Unit {
    override suspend fun invoke(timer: TimerModel) {
        val settings = timer.alarmSettings
        viewModel.soundNameState.value = settings?.alarmName?.ifBlank { null } ?: viewModel.defaultSoundName.value
        viewModel.alarmUriState.value = settings?.alarmUri?.let(Uri::parse)
        viewModel.presetState.value = timer.colorLabel
    }
}

/** Pairs the ringtone list with the timer; only the list goes on. */
class RingtoneListCombiner : suspend (List<RingtoneEntry>, TimerModel) -> Any? {
    override suspend fun invoke(ringtones: List<RingtoneEntry>, timer: TimerModel): Any? = ringtones
}

/** Each ringtone entry becomes a playable sound. */
class SoundFlowCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val entries = value as List<RingtoneEntry>
        downstream.emit(entries.map { AlarmSound(it.name, Uri.parse(it.uri)) })
    }
}

/** Each sound becomes an unselected row of the ringtone list. */
class TimerFlowCollector(
    private val downstream: FlowCollector<List<TimerEditViewModel.RingtoneListItem>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val sounds = value as List<AlarmSound>
        downstream.emit(sounds.map { TimerEditViewModel.RingtoneListItem(it.name, it) })
    }
}

/** The native-ad events for [placements] only. */
class PlacementCommandFlow(
    private val upstream: Flow<PlacementProvider>,
    private val placements: List<AdPlacement>
) : Flow<PlacementProvider> {
    override suspend fun collect(collector: FlowCollector<PlacementProvider>) {
        upstream.collect { if (it.placement in placements) collector.emit(it) }
    }
}
