package app.ui.stopwatch

import androidx.lifecycle.ViewModelProvider
import app.compat.EventLogger
import app.compat.HapticFeedback

/** What the application's component gives the stopwatch settings screen. */
interface StopwatchEditComponent {
    fun hapticFeedback(): HapticFeedback

    fun eventLogger(): EventLogger

    /** Builds the screen's [ModeState] over the stored stopwatch. */
    fun modeStateFactory(): ViewModelProvider.Factory
}
