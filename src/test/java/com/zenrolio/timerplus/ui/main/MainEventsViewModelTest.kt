/*
 * Plain JVM tests of MainEventsViewModel with a battery manager whose flow starts at false. Flows
 * are read with first() inside runBlocking, and withTimeoutOrNull shows that an emission does not
 * come: a null result means nothing arrived within the timeout.
 */
package com.zenrolio.timerplus.ui.main

import app.lifecycle.BatteryOptManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * JUnit makes a new instance for each test, so each test gets a fresh view model.
 */
class MainEventsViewModelTest {

    private val viewModel = MainEventsViewModel(object : BatteryOptManager {
        override val ignoringOptimizationsFlow = MutableStateFlow(false)
    })

    @Test
    fun `the toolbar button hides while the page on screen runs and shows again when the timer page resets it`() = runBlocking {
        viewModel.flagState.value = true
        // flagState true must turn into false on alarmsToastFlow, and false must turn into true.
        assertEquals(false, viewModel.alarmsToastFlow.first())
        viewModel.flagState.value = false
        assertEquals(true, viewModel.alarmsToastFlow.first())
    }

    @Test
    fun `the battery prompt comes only when the exemption is lost, not for an app that never had it`() = runBlocking {
        viewModel.onBatteryOptimizationChanged(false)
        // Starting without the exemption and reporting false again gives no prompt within 100 ms.
        assertNull(withTimeoutOrNull(100) { viewModel.batteryOptPrompt.first() })

        viewModel.onBatteryOptimizationChanged(true)
        viewModel.onBatteryOptimizationChanged(false)
        // Going from true to false is a loss, which emits one Unit.
        assertEquals(Unit, withTimeoutOrNull(1000) { viewModel.batteryOptPrompt.first() })
        viewModel.onBatteryOptimizationChanged(false)
        // A second false without regaining the exemption gives nothing, which also shows the
        // earlier prompt was used up by first().
        assertNull(withTimeoutOrNull(100) { viewModel.batteryOptPrompt.first() })
    }
}
