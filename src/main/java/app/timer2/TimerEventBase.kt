/*
 * Sealed Command base, so its subclasses are limited to this module and package.
 */
package app.timer2

import command.Command

sealed class TimerEventBase : Command
