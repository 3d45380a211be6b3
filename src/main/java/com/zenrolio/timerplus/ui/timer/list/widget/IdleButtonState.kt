/*
 * Declares a single shared timer control button state that shows the start icon.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import com.zenrolio.timerplus.R

internal object IdleButtonState : TimerControlButton.State(R.drawable.ic_button_icon_start)
