/*
 * Wraps the fragment's onHandleCommand as a suspending function object, so it can be passed
 * wherever a suspend (Command) -> Unit handler is expected.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.commons.ui.base.events.Command

internal class CommandHandlerFunction(private val fragment: TimerPreferencesFragmentAbTest) : suspend (Command) -> Unit {
    override suspend fun invoke(command: Command) {
        fragment.onHandleCommand(command)
    }
}
