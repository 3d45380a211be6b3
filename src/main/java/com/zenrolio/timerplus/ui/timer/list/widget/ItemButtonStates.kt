package com.zenrolio.timerplus.ui.timer.list.widget

import com.zenrolio.timerplus.R

/*
 * The states of a timer row's two buttons that TimerItemView picks from the timer state.
 */

/** Left button of a paused timer: resumes it. */
internal object ResumeButtonState : TimerControlButton.State(R.drawable.ic_button_icon_play)

/** Left button of a stopped timer: starts it. */
internal object StartButtonState : TimerControlButton.State(R.drawable.ic_button_icon_start)

/** Right button of a running timer: resets it to a stopped timer. */
internal object ResetButtonState : TimerControlButton.State(R.drawable.ic_button_icon_stop)

/** Right button of a paused timer: restarts it from zero. */
internal object RestartButtonState : TimerControlButton.State(R.drawable.ic_button_icon_start)

/** Right button of a stopped timer: nothing to reset. */
internal object DisabledButtonState : TimerControlButton.State(R.drawable.ic_button_icon_stop)

/** Right button of an expired timer: stops its alarm. */
internal object StopButtonState : TimerControlButton.State(R.drawable.ic_button_icon_stop)
