package alarmsound

import com.zenrolio.timerplus.ui.timer.edit.TimerEditScreenModeController

/** Builds the form's mode controller for the screen's mode. */
class ScreenModeControllerFactory {
    fun create(mode: EditMode): TimerEditScreenModeController = TimerEditScreenModeController(mode)
}
