package com.zenrolio.timerplus.ui.main

import app.lifecycle.BatteryOptManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import app.timer.ui2.CommandViewModel

internal class MainEventsViewModel(
    batteryOptManager: BatteryOptManager,
) : CommandViewModel() {

    /**
     * BUFFERED lets alarm signals queue up to the default capacity before the sender suspends.
     */
    val alarmFlow = Channel<Unit>(Channel.BUFFERED)
    val alarmFlowCollector = alarmFlow.receiveAsFlow()

    /**
     * Holds one pending notification result until a collector takes it.
     */
    val notificationChannel = Channel<Boolean>(1)
    val notificationFlow = notificationChannel.receiveAsFlow()

    /**
     * The toolbar button's icon (a drawable resource), set by the page on screen when it resumes.
     */
    val permissionState = MutableStateFlow<Int?>(null)

    val permissionFlow = permissionState.asStateFlow()

    /**
     * True while the page on screen is running (the stopwatch); the timer page resets it on resume.
     */
    val flagState = MutableStateFlow(false)

    /**
     * Whether the toolbar button is shown: hidden while the page on screen is running.
     */
    val alarmsToastFlow = flagState.map { !it }

    val batteryOptFlow = batteryOptManager.ignoringOptimizationsFlow

    private var lastIgnoringBatteryOpt: Boolean? = null

    private val batteryOptPromptChannel = Channel<Unit>(1)

    /**
     * Emits once each time the app loses its battery-optimization exemption while the main screen is
     * up.
     */
    val batteryOptPrompt = batteryOptPromptChannel.receiveAsFlow()

    fun onBatteryOptimizationChanged(ignoring: Boolean) {
        if (lastIgnoringBatteryOpt == true && !ignoring) {
            batteryOptPromptChannel.trySend(Unit)
        }
        lastIgnoringBatteryOpt = ignoring
    }
}
