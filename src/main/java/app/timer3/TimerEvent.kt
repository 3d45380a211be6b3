/*
 * The sealed base for commands that the timer view model sends.
 */
package app.timer3

import command.Command

sealed class TimerEvent : Command
