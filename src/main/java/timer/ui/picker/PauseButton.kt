package timer.ui.picker

/**
 * The look of the stopwatch's start button (DynamicTextButton.state): idle while a label shows
 * beside the icon (stopwatch stopped), active while it shows the icon alone.
 */
sealed interface PauseButton

data object IdleButtonState : PauseButton

data object ActiveButtonState : PauseButton
