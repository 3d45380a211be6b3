/*
 * Locks the time settings while a timer is not stopped. Any other state shows the running notice,
 * sets both time blocks to half opacity and disables their children; STOPPED restores full opacity
 * and enables them.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import androidx.core.view.children
import androidx.core.view.isVisible
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesBinding
import app.timer5.TimerModel
import app.timer5.TimerState

class RunningStateUpdater(
    private val binding: FragmentTimerPreferencesBinding,
) : suspend (TimerModel) -> Unit {

    override suspend fun invoke(timer: TimerModel) {
        binding.runningTimerNotice.isVisible = timer.state != TimerState.STOPPED

        binding.timeBlock.alpha = if (timer.state == TimerState.STOPPED) 1f else 0.5f
        // Only direct children are toggled; nested views are not touched.
        binding.timeBlock.children.forEach { it.isEnabled = timer.state == TimerState.STOPPED }

        binding.timePrepareBlock.alpha = if (timer.state == TimerState.STOPPED) 1f else 0.5f
        binding.timePrepareBlock.children.forEach { it.isEnabled = timer.state == TimerState.STOPPED }
    }
}
