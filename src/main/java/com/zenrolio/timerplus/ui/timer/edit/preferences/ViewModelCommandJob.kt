/*
 * Sends an AlarmClickAction to the fragment's view model every time run is called, so the alarm
 * tap can be handed off as a job.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import timerpreferences.AlarmClickAction

internal class ViewModelCommandJob(private val fragment: TimerPreferencesFragmentAbTest) {
    fun run() {
        fragment.viewModel.dispatch(AlarmClickAction)
    }
}
