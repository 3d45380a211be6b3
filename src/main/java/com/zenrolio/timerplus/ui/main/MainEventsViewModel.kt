package com.zenrolio.timerplus.ui.main

import app.lifecycle.BatteryOptManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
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

    val permissionState = MutableStateFlow<PermissionStat?>(null)

    val permissionFlow = permissionState.asStateFlow()

    val batteryOptFlow = batteryOptManager.ignoringOptimizationsFlow
}
