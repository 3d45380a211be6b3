package alarmsound

import command.Command

/** Sent by [TimerEditViewModel] when the edit screen is to perform [action] (leave after a save). */
class OnActionPerformed(val action: TimerEditAction) : Command

/** What the edit screen can be asked to do. */
enum class TimerEditAction {
    EXIT
}
