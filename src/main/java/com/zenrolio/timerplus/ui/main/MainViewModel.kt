package com.zenrolio.timerplus.ui.main

import android.content.Intent
import app.init.ApplicationGuard
import app.lifecycle.BatteryOptManager
import app.support2.DispatcherProvider
import kotlinx.coroutines.channels.Channel
import app.settings2.SnackbarMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import app.promo.PromoRules
import config.ConfigProvider
import app.settings2.VolumeChangeMonitor
import app.survey2.SurveyConditions
import app.timer.ui2.CommandViewModel

class MainViewModel(
    silentSettingsProvider: VolumeChangeMonitor,
    abTestManager: ApplicationGuard,
    dispatchers: DispatcherProvider,
    ratingController: ConfigProvider,
    promoController: PromoRules,
    surveyController: SurveyConditions,
    batteryOptManager: BatteryOptManager,
) : CommandViewModel() {

    val dispatchers = dispatchers
    val ratingController = ratingController
    val promoController = promoController
    val surveyController = surveyController
    /**
     * Capacity 1 buffers one pending prompt request; send then suspends and trySend fails until it
     * is consumed.
     */
    val promptChannel = Channel<Unit>(1)

    /**
     * receiveAsFlow fans out: each prompt goes to only one collector and is consumed once.
     */
    val promptFlow = promptChannel
        .receiveAsFlow()

    /**
     * The next start's prompt (rating, then promo, then survey), asked once consent is settled.
     */
    internal val surveyState = SurveyPromptAction(this)

    val silentSettings = silentSettingsProvider.silenceReason

    /**
     * The main screen's snackbar reads the silence reason under this name.
     */
    val snackbarMessages: Flow<SnackbarMessage?> = silentSettings

    val batteryOptFlow = batteryOptManager.ignoringOptimizationsFlow

    private val drawerChannel = Channel<Unit>(1)

    /**
     * The main screen's hamburger asks the activity to open the drawer through this flow.
     */
    val drawerRequests = drawerChannel.receiveAsFlow()

    /**
     * Each emission makes the activity refresh the drawer's battery-optimization item.
     */
    val toggleEvents = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /**
     * The intent that started or last reached the activity; the main screen opens the tab it names.
     */
    val dialogState = MutableStateFlow<Intent?>(null)

    fun openDrawer() {
        drawerChannel.trySend(Unit)
    }

    fun onHamburgerIconUpdated() {
        toggleEvents.tryEmit(batteryOptFlow.value)
    }
}
