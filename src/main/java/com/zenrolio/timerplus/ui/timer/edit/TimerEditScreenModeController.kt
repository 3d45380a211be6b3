package com.zenrolio.timerplus.ui.timer.edit

import alarmsound.EditMode
import app.timer5.TimerModel

/**
 * Follows the timer the form edits in the screen's [mode]; [isRename] tells a rename (the name
 * is the only thing asked for) from a full edit.
 */
class TimerEditScreenModeController(val mode: EditMode) {
    var timer: TimerModel? = null
        private set

    val isRename: Boolean get() = mode == EditMode.EDIT_RENAME

    fun onTimerChanged(timer: TimerModel) {
        this.timer = timer
    }
}
