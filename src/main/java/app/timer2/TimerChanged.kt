/*
 * Command announcing the timer that the screen's actions now apply to.
 */
package app.timer2

import app.timer5.TimerModel

data class TimerChanged(val model: TimerModel) : TimerEvent
