/*
 * Runs view setup in a fixed order: first the postponed enter transition starts, then the views
 * are set up, then the view model is bound.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

internal class ViewCreatedSetupJob(private val fragment: TimerPreferencesFragmentAbTest) {
    fun run() {
        fragment.startPostponedEnterTransition()
        fragment.setupViews()
        fragment.bindViewModel()
    }
}
