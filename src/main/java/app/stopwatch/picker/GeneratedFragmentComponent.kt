package app.stopwatch.picker

import app.compat.HapticFeedback

/** What the application's component gives the time picker dialog; HiltFragmentBase casts to it. */
interface GeneratedFragmentComponent {
    fun hapticFeedback(): HapticFeedback
}
