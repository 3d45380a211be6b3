package alarmsound

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.time.format.ShortTimeFormatter

/**
 * What the application's component gives the timer edit screen; [Hilt_TimerEditFragment] casts
 * the component to this.
 */
interface TimerEditFragment_GeneratedInjector {
    fun hapticFeedback(): HapticFeedback

    fun eventLogger(): EventLogger

    fun shortTimeFormatter(): ShortTimeFormatter

    /** The main screen's view models, the activity's [navigation.Navigator] among them. */
    fun mainViewModelFactory(): ViewModelProvider.Factory

    fun timerEditViewModel(savedState: SavedStateHandle, timerId: Int, mode: EditMode): TimerEditViewModel
}
