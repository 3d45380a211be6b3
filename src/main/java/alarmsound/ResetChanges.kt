package alarmsound

/**
 * The edit screen's mode as its title and reset-changes dialog see it: a rename is an edit.
 */
class ResetChanges(private val fragment: TimerEditFragment) {
    val mode: EditMode
        get() = when (val mode = fragment.mode) {
            EditMode.EDIT_RENAME -> EditMode.EDIT
            else -> mode
        }
}
