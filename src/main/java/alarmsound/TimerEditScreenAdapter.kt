package alarmsound

/**
 * Turns the view model's actions into the edit screen's own actions.
 */
class TimerEditScreenAdapter(private val fragment: TimerEditFragment) {
    fun onAction(action: TimerEditAction): ExitActivityAction = when (action) {
        TimerEditAction.EXIT -> ExitActivityAction(fragment)
    }
}
