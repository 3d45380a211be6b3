package app.timer

import app.support2.DispatcherProvider
import app.usecase.TimerSourceFactory
import timers.TimerDataStore
import timers.TimerMapper

/**
 * Keeps the store, dispatcher provider and mapper; declares no members of its own.
 */
class TimerDataSource(
    private val dataStore: TimerDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) : TimerSourceFactory
