/*
 * A command with no data, sent once a timer reset is scheduled.
 */
package app.timer3

object TimerEventNone : TimerEvent()
