/*
 * Declares a single shared timer control button state that shows the play icon.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import com.zenrolio.timerplus.R

internal object PauseButtonState : TimerControlButton.State(R.drawable.ic_button_icon_play)
