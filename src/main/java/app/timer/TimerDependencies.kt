/*
 * Bundles the store, alarm, dispatchers and mapper that ExpireTimerAction reads from one object.
 */
package app.timer

import app.alarm.sound2.TimerAlarm
import app.support2.DispatcherProvider
import timers.TimerDataStore
import timers.TimerMapper

class TimerDependencies(
    val timerStore: TimerDataStore,
    val timerAlarm: TimerAlarm,
    val dispatchers: DispatcherProvider,
    val timerMapper: TimerMapper
)
