/*
 * Command with no data, sent when no expired timer remains.
 */
package app.timer2

object NoTimerEvent : TimerEventBase()
